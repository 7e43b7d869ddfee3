package com.prirarix.whistle.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A start with a saved user who signed in before. */
public class LaunchTest extends WhistleTestCase {

    WelcomeActivity launch(Intent intent) {
        PreferenceCache.putBoolean("is_show_guide_welcome", true);
        WelcomeActivity welcome = start(WelcomeActivity.class, intent).get();
        later(1000);
        return welcome;
    }

    @Test
    public void signedInUserGoesStraightToMainScreenWithTheLaunchExtras() throws Exception {
        signIn("t1001", "123456");
        WelcomeActivity welcome = launch(new Intent(app, WelcomeActivity.class).putExtra("uid", "s2001"));
        Intent next = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2001", next.getStringExtra("uid"));
        later(1000);
        assertTrue(welcome.isFinishing());

        // A saved user whose session lost its verify code is signed out before the next screen.
        UserBean user = app.getCurrentUser();
        user.setVerify(null);
        app.setCurrentUser(user);
        launch(new Intent(app, WelcomeActivity.class));
        assertNull(app.getSignedInUserId());
    }

    @Test
    public void crashSinceTheLastStartOffersToClearTheCache() throws Exception {
        signIn("t1001", "123456");
        WelcomeActivity first = launch(new Intent(app, WelcomeActivity.class));
        while (nextStarted(first) != null) {
            // drops the main screens that signing in and this start opened
        }
        File cached = new File(WhistleUtils.getCacheDir(), "page.html");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // The app crashes after that start (a moment later): its handler writes the crash down.
        Thread.sleep(10);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();

        WelcomeActivity welcome = launch(new Intent(app, WelcomeActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.welcome_crashed), ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        assertNull(nextStarted(welcome));
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        assertFalse(cached.exists());
        later(1000);
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }
}
