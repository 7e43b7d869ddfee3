package com.prirarix.whistle.module.appmsg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.module.notice.view.NoticeTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppMessagesTest extends NoticeTestCase {

    @Test
    public void listLoadMoreOpenAndDelete() throws Exception {
        for (int i = 0; i < 21; i++) {
            JsonObject message = addNotice(String.valueOf(8100 + i), 1764000000L - i * 3600, "2001");
            message.addProperty("msg_type", 2);
            message.addProperty("app_id", "a1");
        }
        signInWithPush("s2001");
        ListView received = find(noticeTab().getView(), FanrRefreshListView.class);
        pull(received);
        waitFor("the app messages", () -> find(received, "应用消息") != null
                && app.userDataManager.getNotice("8120") != null);
        tapRow(received, "应用消息");
        AppMessageListActivity screen = start(AppMessageListActivity.class, nextStarted((Activity) received.getContext())).get();
        assertEquals(20, screen.items.size());

        // Scrolled to its end, the list loads the rest.
        scrollToEnd(screen.listView);
        waitFor("all messages", () -> screen.items.size() == 22);

        // The newest opens, and is read from then on.
        assertEquals(true, screen.items.get(0).get("unread"));
        tapRow(screen.listView, 0);
        AppMessageDetailActivity detail = start(AppMessageDetailActivity.class, nextStarted(screen)).get();
        assertEquals("成绩已发布", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("期中成绩已可查询", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("成绩查询", detail.appInfo.getApp_name());
        assertTrue(app.userDataManager.getNotice("5002").isRead());

        // A long press offers to delete it.
        View first = row(screen.listView, 0);
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(screen.listView, down, MotionEvent.ACTION_DOWN, 10, y);
        later(1000);
        touch(screen.listView, down, MotionEvent.ACTION_UP, 10, y);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ok));
        assertNull(app.userDataManager.getNotice("5002"));
        assertEquals("8100", ((NoticeBean) screen.items.get(0).get("msg")).getMsg_id());
    }
}
