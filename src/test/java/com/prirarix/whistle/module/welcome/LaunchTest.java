package com.prirarix.whistle.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import org.junit.Test;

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
}
