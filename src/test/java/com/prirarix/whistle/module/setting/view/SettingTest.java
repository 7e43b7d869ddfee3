package com.prirarix.whistle.module.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.app.GetuiIntentService;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class SettingTest extends WhistleTestCase {

    static CompoundButton toggle(SettingActivity settings, int row) {
        return (CompoundButton) settings.findViewById(row).findViewById(R.id.setting_item_switch);
    }

    @Test
    public void switchesKeptAcrossRestart() throws Exception {
        signIn("t1001", "123456");
        SettingActivity settings = start(SettingActivity.class, new Intent(app, SettingActivity.class)).get();
        int[] rows = {R.id.setting_voice, R.id.setting_vibrate, R.id.setting_chat, R.id.setting_main_recommend};
        boolean[] before = new boolean[rows.length];
        for (int i = 0; i < rows.length; i++) {
            before[i] = toggle(settings, rows[i]).isChecked();
            toggle(settings, rows[i]).performClick();
        }
        settings.finish();
        // A new start reads the switches again for the saved user.
        app.imSettingManager = new IMSettingManager();
        app.onUserChanged(app.getCurrentUser());
        settings = start(SettingActivity.class, new Intent(app, SettingActivity.class)).get();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(!before[i], toggle(settings, rows[i]).isChecked());
        }
    }

    @Test
    public void soundAndVibrateSwitchesGovernNoticeNotifications() throws Exception {
        signIn("s2001", "123456");
        getui(startedService(GetuiIntentService.class));
        SettingActivity settings = start(SettingActivity.class, new Intent(app, SettingActivity.class)).get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sound off, then vibration off, then both on; each time a new notice is pushed.
        boolean[][] switches = {{false, true}, {true, false}, {true, true}};
        for (int i = 0; i < switches.length; i++) {
            toggle(settings, R.id.setting_voice).setChecked(switches[i][0]);
            toggle(settings, R.id.setting_vibrate).setChecked(switches[i][1]);
            int msgId = 6001 + i;
            synchronized (server.data) {
                JsonObject notice = server.data.root.getAsJsonArray("notices").get(0).getAsJsonObject().deepCopy();
                notice.addProperty("msg_id", String.valueOf(msgId));
                notice.add("fetched", new JsonArray());
                server.data.root.getAsJsonArray("notices").add(notice);
            }
            getui(new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, "{\"msgType\":\"notice\"}".getBytes("UTF-8")));
            waitFor("notice " + msgId, () -> shadowOf(notifications).getNotification(msgId) != null);
            NotificationChannel channel = notifications.getNotificationChannel(
                    shadowOf(notifications).getNotification(msgId).getChannelId());
            assertEquals(switches[i][0], channel.getSound() != null);
            assertEquals(switches[i][1], channel.shouldVibrate());
        }
    }

    @Test
    public void clearCacheForgetsSchoolAndUser() throws Exception {
        signIn("t1001", "123456");
        AboutActivity about = start(AboutActivity.class, new Intent(app, AboutActivity.class)).get();
        while (nextStarted(about) != null) {
            // drops the main screen that signing in opened
        }
        // Quick taps on the icon: the tenth opens the school switch.
        for (int i = 0; i < 10; i++) {
            click(about, R.id.top_icon);
        }
        EggshellActivity eggshell = start(EggshellActivity.class, nextStarted(about)).get();
        click(eggshell, R.id.btn_change_school);
        waitFor("cleared", () -> app.cloudConfig == null);
        assertFalse(new File(app.getFilesDir(), "config.txt").exists());
        assertNull(app.getSignedInUserId());
        assertEquals(WelcomeActivity.class.getName(), nextStarted(eggshell).getComponent().getClassName());
    }

    @Test
    public void aboutChecksVersionAndOffersUpdate() throws Exception {
        AboutActivity about = start(AboutActivity.class, new Intent(app, AboutActivity.class)).get();
        TextView label = (TextView) about.findViewById(R.id.version_update_label);
        waitFor("version check", () -> "已是最新版本".equals(label.getText().toString()));
        click(about, R.id.service_agreement);
        assertEquals(ServiceArgumentActivity.class.getName(), nextStarted(about).getComponent().getClassName());
        click(about, R.id.version_intro);
        // The page comes from the server that handed the config.
        String page = nextStarted(about).getStringExtra("url");
        assertTrue(page.startsWith("http://127.0.0.1:" + server.httpPort() + "/version/"));
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>V1.0</h1>"));
        }

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        AboutActivity old = start(AboutActivity.class, new Intent(app, AboutActivity.class)).get();
        waitFor("new version", () -> old.findViewById(R.id.has_new_version).getVisibility() == View.VISIBLE);
        click(old, R.id.version_update_panel);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本 V1.0", shadowOf(update).getTitle().toString());

        VersionIntroActivity intro = start(VersionIntroActivity.class, new Intent(app, VersionIntroActivity.class)).get();
        assertEquals(1, ((ListView) intro.findViewById(R.id.lv)).getAdapter().getCount());
    }
}
