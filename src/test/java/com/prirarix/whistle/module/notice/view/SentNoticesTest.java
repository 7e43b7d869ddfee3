package com.prirarix.whistle.module.notice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prirarix.whistle.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SentNoticesTest extends NoticeTestCase {

    @Test
    public void sentListReadPeopleReceiptsExportAndDelete() throws Exception {
        // Besides the seed's receipt notice, a plain one that one of two has read.
        synchronized (server.data) {
            JsonObject plain = addNotice("7003", 1765100000L, "2001", "2002");
            plain.addProperty("is_receipt", 0);
            plain.addProperty("receipt_opt_json", "");
            plain.getAsJsonArray("read").add("2001");
        }
        signInWithPush("t1001");
        MyNoticeFragment tab = noticeTab();
        click(tab.getView(), "发出的");
        MySentNoticeFragment sent = tab.sentFragment;
        waitFor("sent notices", () -> sent.sentNotices.size() == 2);
        assertEquals("1人未读", sent.findNoticeById("7003").get("unread_tip"));
        assertEquals("2人未回执", sent.findNoticeById("5001").get("unread_tip"));

        // A receipt notice: who has not answered, and how many chose each option.
        tapRow(sent.listView, sent.sentNotices.indexOf(sent.findNoticeById("5001")));
        SendedNoticeDetailActivity detail = start(SendedNoticeDetailActivity.class, nextStarted(sent.getActivity())).get();
        UnreceiptListFragment unanswered = (UnreceiptListFragment) detail.readFragment;
        waitFor("the unanswered", () -> unanswered.dataList.size() == 2);
        assertEquals("张三", unanswered.dataList.get(0).get("title"));
        assertEquals("未回执 2 / 共 3 人", unanswered.totalCountView.getText().toString());
        ReceiptOptFragment options = (ReceiptOptFragment) detail.unreadFragment;
        waitFor("the counts", () -> options.pending == 0);
        assertEquals("选项1：参加（1人）", options.adapter.getItem(0));
        assertEquals("选项2：不参加（0人）", options.adapter.getItem(1));
        // An option lists who chose it, with their remarks.
        tapRow((ListView) options.getView(), 0);
        NoticeReceiptReplyListActivity replies = start(NoticeReceiptReplyListActivity.class, nextStarted(detail)).get();
        waitFor("the replies", () -> replies.items.size() == 1);
        assertEquals("张三家长", replies.items.get(0).get("title"));
        assertEquals("准时到", replies.items.get(0).get("desc"));

        // The receipts go by mail to the address the sender confirms.
        java.lang.reflect.Field export = SendedNoticeDetailActivity.class.getDeclaredField("exportButton");
        export.setAccessible(true);
        ((View) export.get(detail)).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_export).performClick();
        waitFor("the mail", () -> server.data.mails.size() == 1);
        assertEquals("wang@qiming.test", server.data.mails.get(0).get("to").getAsString());
        assertTrue(server.data.mails.get(0).get("body").getAsString().contains("张三家长,0,准时到"));

        // A plain notice: its first tab lists who has not read it, the second who has.
        tapRow(sent.listView, sent.sentNotices.indexOf(sent.findNoticeById("7003")));
        ActivityController<SendedNoticeDetailActivity> readController = start(SendedNoticeDetailActivity.class, nextStarted(sent.getActivity()));
        SendedNoticeDetailActivity read = readController.get();
        ViewGroup tabs = (ViewGroup) read.findViewById(R.id.ssl_tab_container);
        assertEquals("未读", ((TextView) tabs.getChildAt(0)).getText().toString());
        ReadPeopleListFragment unread = (ReadPeopleListFragment) read.readFragment;
        ReadPeopleListFragment readers = (ReadPeopleListFragment) read.unreadFragment;
        waitFor("the readers", () -> readers.dataList.size() == 1 && unread.dataList.size() == 1);
        assertEquals("张三", readers.dataList.get(0).get("title"));
        assertEquals("李四", unread.dataList.get(0).get("title"));
        // Re-created, as after a rotation, the first tab still lists who has not read it.
        ReadPeopleListFragment rotated = (ReadPeopleListFragment) readController.recreate().get().getSupportFragmentManager().getFragments().get(0);
        waitFor("the unread again", () -> rotated.dataList.size() == 1);
        assertEquals("李四", rotated.dataList.get(0).get("title"));

        // Deleting by the swipe menu deletes it on the server.
        swipeMenu(sent.listView, sent.sentNotices.indexOf(sent.findNoticeById("7003")), "删除");
        waitFor("the delete", () -> sent.sentNotices.size() == 1);
        assertTrue(serverNotice("7003").get("deleted").getAsBoolean());

        // The main screen opened again lists what is left from the phone's store, with its count.
        MyNoticeFragment again = noticeTab();
        click(again.getView(), "发出的");
        waitFor("the stored notice", () -> again.sentFragment.sentNotices.size() == 1);
        assertEquals("2人未回执", again.sentFragment.findNoticeById("5001").get("unread_tip"));
    }
}
