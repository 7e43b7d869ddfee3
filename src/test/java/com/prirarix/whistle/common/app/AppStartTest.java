package com.prirarix.whistle.common.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;
import com.prirarix.whistleui.PermissionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class AppStartTest extends WhistleTestCase {

    @Override
    protected boolean permittedAtStart() {
        return false;
    }

    @Test
    public void initAppRunsOnceStorageIsAllowedAndRestoresTheSavedUser() throws Exception {
        // What an earlier run left: the signed-in user and the user's notice groups.
        app.getSharedPreferences("login", 0).edit().putString("info", "{\"user_id\":\"2001\",\"jid\":\"s2001\","
                + "\"student_number\":\"s2001\",\"identity\":\"student\",\"verify\":\"v1\"}").commit();
        CacheUtils.putString("group_list", "[{\"group_id\":\"g1\",\"group_name\":\"家长组\"}]");
        // Created from the manifest without the storage permission, the app waits with its start.
        assertNull(app.userDataManager);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertArrayEquals(PermissionUtils.PERMISSIONS, shadowOf(welcome).getLastRequestedPermission().requestedPermissions);
        answerPermissions(welcome, PackageManager.PERMISSION_GRANTED);

        for (Object manager : new Object[]{app.chatManager, app.contactManager, app.groupManager,
                app.sessionManager, app.statusBarManager, app.settingManager, app.imSettingManager,
                app.nativeAppManager, app.networkManager, app.stepCounterManager, app.activityTracker}) {
            assertNotNull(manager);
        }
        assertEquals("qiming.test", app.getDomain());
        assertEquals("2001", app.getSignedInUserId());
        assertEquals("v1", app.getVerifyCode());
        assertEquals(new File(MessageManager.getUserDir("s2001"), "message.db").getPath(),
                app.userDataManager.userCache.getDatabaseName());
        assertEquals("家长组", app.contactListManager.groups.get(0).getGroup_name());
    }
}
