package com.prirarix.whistle.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.module.appmsg.view.AppMessageDetailActivity;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.notice.view.NoticeDetailActivity;
import com.prirarix.whistle.module.notice.view.NoticeTestCase;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Links of the app's scheme handed to the system, as a browser or an SMS hands them. */
public class LinksTest extends NoticeTestCase {

    /** The intent with the activity that the package manager picks for it, as startActivity does. */
    Intent resolved(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen takes " + intent.getData(), info);
        return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Opens the link through the welcome and main screens. */
    void open(String link) {
        Intent view = resolved(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(WelcomeActivity.class.getName(), view.getComponent().getClassName());
        PreferenceCache.putBoolean("is_show_guide_welcome", true);
        shadowOf(app).clearNextStartedActivities();
        WelcomeActivity welcome = start(WelcomeActivity.class, view).get();
        later(1000);
        start(MainActivity.class, nextStarted(welcome));
    }

    /** The screen the app starts next with a link, as the package manager resolves it. */
    <T extends Activity> T linked(Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        waitFor("the linked screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(next[0].getAction()));
        Intent intent = resolved(next[0]);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent).get();
    }

    @Test
    public void linksOpenTheirNoticeOrMessage() throws Exception {
        addNotice("7101", 1765200000L, "2001");
        signInWithPush("s2001");
        // The SMS form, for a notice not fetched before.
        open("whistle://open/notice/detail?domain=qiming.test&msg_id=7101&from=sms");
        NoticeDetailActivity sms = linked(NoticeDetailActivity.class);
        waitFor("the SMS notice", () -> find(sms.getWindow().getDecorView(), "家长会通知") != null);
        assertEquals("7101", sms.getIntent().getData().getQueryParameter("msg_id"));
        // Once the user has deleted it, the SMS link says so; the plain link still opens it.
        app.userDataManager.deleteNotice("7101");
        open("whistle://open/notice/detail?domain=qiming.test&msg_id=7101&from=sms");
        waitFor("the deleted dialog", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该通知已被删除") != null);
        open("whistle://open/notice/detail?domain=qiming.test&msg_id=7101");
        NoticeDetailActivity detail = linked(NoticeDetailActivity.class);
        waitFor("the notice", () -> find(detail.getWindow().getDecorView(), "家长会通知") != null);

        open("whistle://open/app_msg/detail?domain=qiming.test&msg_id=5002");
        AppMessageDetailActivity message = linked(AppMessageDetailActivity.class);
        assertNotNull(find(message.getWindow().getDecorView(), "成绩已发布"));

        // Another school's link opens nothing.
        open("whistle://open/notice/detail?domain=other.test&msg_id=7101");
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "这条通知不属于当前账号"));
    }
}
