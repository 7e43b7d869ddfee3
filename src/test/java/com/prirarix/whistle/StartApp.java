package com.prirarix.whistle;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app from its manifest's launcher against the school server stand-in (on the port the
 * asset newwhistle_config.json names), follows the screens it opens, and prints the one reached.
 * Run by the README's start command, not by the test suite: mvn -q test -Dtest=StartApp
 */
public class StartApp extends WhistleTestCase {

    @Override
    protected int serverPort() {
        return 8680;
    }

    @Override
    protected boolean schoolChosen() {
        return false;
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = null;
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (int step = 0; intent != null && step < 5; step++) {
            System.out.println("Starting " + intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, intent).setup().get();
            Activity current = screen;
            long end = System.currentTimeMillis() + 5000;
            intent = null;
            while (intent == null && System.currentTimeMillis() < end) {
                // The app's clock runs on with the wall clock: the welcome screen moves on after a second.
                later(50);
                Thread.sleep(50);
                intent = nextStarted(current);
            }
        }
        TextView title = screen.findViewById(R.id.ivTitleName);
        System.out.println("Screen reached: " + screen.getClass().getName()
                + (title != null ? " \"" + title.getText() + "\"" : ""));
    }
}
