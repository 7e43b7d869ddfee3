package com.prirarix.whistle.module.notice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prirarix.whistle.R;

import org.junit.Test;

public class CollectedNoticesTest extends NoticeTestCase {

    /** Opens the received notice and collects it from the detail's menu. */
    void collect(MyReceivedNoticeFragment received, String msgId) {
        tapRow(received.listView, received.noticeItems.indexOf(received.findNoticeById(msgId)));
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, nextStarted(received.getActivity())).get();
        click(detail, R.id.title_right_panel);
        popup().getContentView().findViewById(R.id.collect_panel).performClick();
        detail.finish();
        idle();
    }

    @Test
    public void collectListOpenAndRemove() throws Exception {
        addNotice("7004", 1764000000L, "2001");
        signInWithPush("s2001");
        MyNoticeFragment tab = noticeTab();
        MyReceivedNoticeFragment received = tab.receivedFragment;
        pull(received.listView);
        waitFor("received notices", () -> received.findNoticeById("7004") != null && received.findNoticeById("5001") != null);
        collect(received, "5001");
        collect(received, "7004");
        MyCollectedNoticeFragment collected = tab.collectedFragment;
        assertEquals("7004", collected.collectedItems.get(0).get("msg_id"));
        assertEquals(2, collected.collectedItems.size());

        // Shown again, the list comes from the phone's store, the last collected first.
        MyNoticeFragment tab2 = noticeTab();
        click(tab2.getView(), "收藏的");
        MyCollectedNoticeFragment again = tab2.collectedFragment;
        assertEquals(2, again.collectedItems.size());
        assertEquals("7004", again.collectedItems.get(0).get("msg_id"));
        assertEquals("5001", again.collectedItems.get(1).get("msg_id"));
        tapRow(again.listView, 1);
        Intent open = nextStarted(again.getActivity());
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("message").contains("\"msg_id\":\"5001\""));

        swipeMenu(again.listView, 0, "取消收藏");
        assertEquals(1, again.collectedItems.size());
        assertFalse(app.userDataManager.getNotice("7004").isCollected());
    }
}
