package com.prirarix.whistle.module.notice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;

import org.junit.Test;

import java.util.Map;

public class ReceivedNoticesTest extends NoticeTestCase {

    int notices(MyReceivedNoticeFragment list) {
        int count = 0;
        for (Map<String, Object> row : list.noticeItems) {
            count += Integer.valueOf(0).equals(row.get("itemType")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void refreshLoadMoreOpenAndDelete() throws Exception {
        for (int i = 0; i < 46; i++) {
            addNotice(String.valueOf(6000 + i), 1764000000L - i * 60, "2001");
        }
        signInWithPush("s2001");
        MyReceivedNoticeFragment received = noticeTab().receivedFragment;
        pull(received.listView);
        // Fetched from the server, the list shows the first page from the phone's store.
        waitFor("first page", () -> notices(received) == 45 && received.application.userDataManager.getNotice("6045") != null);
        assertTrue(serverNotice("6045").getAsJsonArray("fetched").toString().contains("2001"));
        // Scrolled to its end, the list loads the rest.
        scrollToEnd(received.listView);
        waitFor("all notices", () -> notices(received) == 47);

        // The newest notice is unread until opened; opening it marks it read here and on the server.
        int first = received.noticeItems.indexOf(received.findNoticeById("5001"));
        assertEquals(View.VISIBLE, row(received.listView, first).findViewById(R.id.unread_no).getVisibility());
        // It asks for a receipt, not given yet.
        assertEquals("需回执", ((TextView) row(received.listView, first).findViewById(R.id.receipt_sign)).getText().toString());
        tapRow(received.listView, first);
        Intent open = nextStarted(received.getActivity());
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        start(NoticeDetailActivity.class, open);
        waitFor("read on the server", () -> serverNotice("5001").getAsJsonArray("read").toString().contains("2001"));
        assertEquals(View.INVISIBLE, row(received.listView, first).findViewById(R.id.unread_no).getVisibility());

        // Delete by the row's swipe menu: gone from the list and from the phone's store.
        swipeMenu(received.listView, first, "删除");
        assertEquals(null, received.findNoticeById("5001"));
        assertEquals(null, received.application.userDataManager.getNotice("5001"));
        assertEquals(46, notices(received));
    }
}
