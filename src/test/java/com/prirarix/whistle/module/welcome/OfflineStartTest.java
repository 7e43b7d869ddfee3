package com.prirarix.whistle.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.module.login.view.LoginActivity;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** A start without the school's config when the server or the network can't be reached. */
public class OfflineStartTest extends WhistleTestCase {

    @Override
    protected int serverPort() {
        return 8680;
    }

    @Override
    protected boolean schoolChosen() {
        return false;
    }

    WelcomeActivity startWelcome() {
        PreferenceCache.putBoolean("is_show_guide_welcome", true);
        return start(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).get();
    }

    @Test
    public void unreachableServerGivesSingleButtonThatCloses() throws Exception {
        server.stop();
        WelcomeActivity welcome = startWelcome();
        later(1000);
        waitFor("the fetch-failed dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.fetch_cloud_config_failed), ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        idle();
        assertTrue(welcome.isFinishing());
        assertNull(nextStarted(welcome));
        assertNull(app.cloudConfig);
    }

    /**
     * The dialog that WelcomeActivity asked for with showDialog(1, args). Robolectric's showDialog
     * calls only onCreateDialog(int); Android calls onCreateDialog(int, Bundle), as done here.
     */
    static Dialog askedDialog(WelcomeActivity welcome) throws Exception {
        assertEquals(Integer.valueOf(1), shadowOf(welcome).getLastShownDialogId());
        Method create = Activity.class.getDeclaredMethod("onCreateDialog", int.class, Bundle.class);
        create.setAccessible(true);
        return (Dialog) create.invoke(welcome, 1, new Bundle());
    }

    @Test
    public void noNetworkOffersRetryAndExit() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WelcomeActivity welcome = startWelcome();
        Dialog dialog = askedDialog(welcome);
        assertEquals(app.getString(R.string.network_Unavailable), ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        assertEquals(app.getString(R.string.welcome_retry), ((TextView) dialog.findViewById(R.id.dialog_btn_right)).getText().toString());

        // Retry once online goes on: the config is fetched and the login screen opens.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        later(1000);
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextStarted(welcome)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("qiming.test", app.cloudConfig.getDomain());

        // Exit ends the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.cloudConfig = null;
        WelcomeActivity offline = startWelcome();
        askedDialog(offline).findViewById(R.id.dialog_btn_left).performClick();
        later(1000);
        assertTrue(offline.isFinishing());
        assertNull(nextStarted(offline));
    }
}
