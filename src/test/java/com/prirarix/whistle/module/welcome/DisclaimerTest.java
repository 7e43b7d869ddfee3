package com.prirarix.whistle.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.utils.AppUpdater;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.welcome.view.DisclaimerActivity;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import org.junit.Test;

/** The school's disclaimer, brought by the config update at the start, is shown once on the main screen. */
public class DisclaimerTest extends WhistleTestCase {

    @Override
    protected int serverPort() {
        return 8680;
    }

    void disclaimer(String content, boolean read) {
        JsonObject disclaimer = server.data.root.getAsJsonArray("schools").get(0).getAsJsonObject()
                .getAsJsonObject("config").getAsJsonObject("disclaimer");
        disclaimer.addProperty("title", "免责声明");
        disclaimer.addProperty("content", content);
        disclaimer.addProperty("show", true);
        disclaimer.addProperty("read", read);
    }

    /** Starts from the launcher until the main screen has checked for updates; what it opened then. */
    Intent launch(String content) throws Exception {
        // Each start is a new process, which asks the server again: the config reply is kept per process.
        forgetClientConfig();
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).get();
        waitFor("the config update", () -> content.equals(app.cloudConfig.getDisclaimer().content));
        later(1000);
        // The server's answer clears it; the disclaimer is checked right after.
        AppUpdater.forceUpdate = true;
        MainActivity main = start(MainActivity.class, nextStarted(welcome)).get();
        waitFor("the update check", () -> !AppUpdater.forceUpdate);
        return nextStarted(main);
    }

    @Test
    public void disclaimerShownUntilAgreedAndAgainWhenChanged() throws Exception {
        signIn("t1001", "123456");
        shadowOf(app).clearNextStartedActivities();
        PreferenceCache.putBoolean("is_show_guide_welcome", true);
        disclaimer("使用本应用即同意校规", false);
        Intent shown = launch("使用本应用即同意校规");
        assertEquals(DisclaimerActivity.class.getName(), shown.getComponent().getClassName());
        DisclaimerActivity page = start(DisclaimerActivity.class, shown).get();
        assertEquals("使用本应用即同意校规", ((TextView) page.findViewById(R.id.tv_disclaimer_content)).getText().toString());
        click(page, R.id.btn_disclaimer_agree);
        assertTrue(page.isFinishing());
        assertNull(launch("使用本应用即同意校规"));

        // A changed one comes back only once the school marks it to be read again.
        disclaimer("新校规", false);
        assertNull(launch("新校规"));
        disclaimer("新校规", true);
        assertEquals(DisclaimerActivity.class.getName(), launch("新校规").getComponent().getClassName());
    }
}
