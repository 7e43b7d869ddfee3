package com.prirarix.whistle.module.notice.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.appcenter.view.AppDetailActivity;

import org.junit.Test;

public class SystemMessagesTest extends NoticeTestCase {

    @Test
    public void listLoadMoreOpenAndDelete() throws Exception {
        for (int i = 0; i < 21; i++) {
            JsonObject message = addNotice(String.valueOf(8000 + i), 1765200000L - i * 3600, "2001");
            message.addProperty("msg_type", 3);
            message.addProperty("app_id", "a3");
        }
        signInWithPush("s2001");
        MyReceivedNoticeFragment received = noticeTab().receivedFragment;
        pull(received.listView);
        waitFor("the system messages", () -> received.findNoticeByType(10087) != null
                && received.application.userDataManager.getNotice("8020") != null);
        // Its entry shows unread messages until they are opened.
        assertEquals(false, received.findNoticeByType(10087).get("unreadCount"));
        tapRow(received.listView, received.noticeItems.indexOf(received.findNoticeByType(10087)));
        SystemMessagesActivity screen = start(SystemMessagesActivity.class, nextStarted(received.getActivity())).get();
        waitFor("the first page", () -> screen.messages.size() == 20);
        assertEquals(true, received.findNoticeByType(10087).get("unreadCount"));

        // Scrolled to its end, the list loads the rest.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_message_list);
        list.scrollToPosition(20);
        idle();
        later(700);
        waitFor("the last message", () -> screen.messages.size() == 21);

        // A message opens its app; a long press deletes it.
        list.scrollToPosition(0);
        idle();
        list.getChildAt(0).findViewById(R.id.content_view).performClick();
        Intent open = nextStarted(screen);
        assertEquals(AppDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("a3", open.getStringExtra("app_id"));
        list.getChildAt(0).findViewById(R.id.content_view).performLongClick();
        popup().getContentView().findViewById(R.id.popup_delete).performClick();
        idle();
        assertEquals(20, screen.messages.size());
        waitFor("the delete", () -> screen.application.userDataManager.getNotice("8000") == null);
    }
}
