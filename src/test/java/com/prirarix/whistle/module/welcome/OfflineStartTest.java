package com.prirarix.whistle.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.fenvolix.school.activity.SelectSchoolActivity;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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
        // A build for one school names its domain: the start fetches that school's config.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CONFIG_DOMAIN", "qiming.test");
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

    @Test
    public void noNetworkOffersRetryAndExit() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WelcomeActivity welcome = startWelcome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.fetch_cloud_config_failed), ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        assertEquals(app.getString(R.string.welcome_retry), ((TextView) dialog.findViewById(R.id.dialog_btn_right)).getText().toString());

        // Retry once online goes on to the school list.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        assertFalse(dialog.isShowing());
        later(1000);
        assertEquals(SelectSchoolActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());

        // 好的 ends the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WelcomeActivity offline = startWelcome();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.ok_ok), ((TextView) again.findViewById(R.id.dialog_btn_left)).getText().toString());
        again.findViewById(R.id.dialog_btn_left).performClick();
        later(1000);
        assertTrue(offline.isFinishing());
        assertNull(nextStarted(offline));
    }
}
