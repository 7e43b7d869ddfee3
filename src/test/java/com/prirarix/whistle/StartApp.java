package com.prirarix.whistle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its manifest's launcher against the school server stand-in (on the port the
 * asset newwhistle_config.json names), follows the screens it opens (tapping through the guide as a
 * person does), and prints the one reached with what it shows.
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
            View guideStart = screen.findViewById(R.id.btn_guide_start);
            if (guideStart != null) {
                guideStart.performClick();
            }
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
        System.out.println("It shows: " + String.join(" | ", shownTexts(screen.getWindow().getDecorView(), new ArrayList<>())));
    }

    /** The texts of the shown views under view, in screen order. */
    static List<String> shownTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
