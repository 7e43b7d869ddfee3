package com.prirarix.whistle.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.login.view.LoginActivity;
import com.prirarix.whistle.module.welcome.view.GuideActivity;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** A first start: permission asked, guide once, the school's config fetched and saved, then login. */
public class FirstStartTest extends WhistleTestCase {

    @Override
    protected int serverPort() {
        return 8680;
    }

    @Override
    protected boolean schoolChosen() {
        return false;
    }

    @Override
    protected boolean permittedAtStart() {
        return false;
    }

    @Test
    public void firstStartShowsGuideOnceThenFetchesConfigAndOpensLogin() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        nextStarted(welcome);
        answerPermissions(welcome, PackageManager.PERMISSION_GRANTED);
        // The next screen comes a second after the welcome screen.
        later(1000);
        Intent toGuide = nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        later(1000);
        assertTrue(welcome.isFinishing());

        GuideActivity guide = start(GuideActivity.class, toGuide).get();
        click(guide, R.id.btn_guide_start);
        assertTrue(guide.isFinishing());
        Intent again = nextStarted(guide);
        assertEquals(WelcomeActivity.class.getName(), again.getComponent().getClassName());

        // The guide is not shown again: the config is fetched from the server, saved, then login.
        WelcomeActivity second = start(WelcomeActivity.class, again).get();
        File config = new File(app.getFilesDir(), "config.txt");
        assertFalse(config.exists());
        later(1000);
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextStarted(second)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("qiming.test", app.cloudConfig.getDomain());
        assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains(server.data.root
                .getAsJsonArray("schools").get(0).getAsJsonObject().get("name").getAsString()));
    }
}
