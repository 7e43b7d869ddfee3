package com.prirarix.whistle.module.notice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

public class NoticeDetailTest extends NoticeTestCase {

    @Test
    public void contentFilesImagesCollectAgendaAndReceipt() throws Exception {
        String base = "http://127.0.0.1:" + server.httpPort() + "/download/";
        byte[] png = png();
        synchronized (server.data) {
            server.data.files.put("p1.png", png);
            server.data.files.put("f1.txt", "带上作业本".getBytes("UTF-8"));
        }
        JsonObject n = addNotice("7001", 1765000000L, "2001", "2002", "2003", "2004", "3001");
        String content = "{\"message\":[\"周五下午三点开家长会\"],\"img_path\":[\"" + base + "p1.png\"],"
                + "\"file\":[{\"name\":\"作业.txt\",\"path\":\"" + base + "f1.txt\",\"type\":\"txt\",\"size\":15}],"
                + "\"location\":\"礼堂\",\"time\":1765270800000}";
        synchronized (server.data) {
            n.addProperty("msg_content", URLEncoder.encode(content, "UTF-8"));
        }
        signIn("s2001", "123456");
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, new Intent()
                .putExtra("message", "{\"msg_id\":\"7001\"}").putExtra("canStore", true)).get();
        waitFor("the notice", () -> "家长会通知".contentEquals(detail.titleView.getText()));
        assertEquals("周五下午三点开家长会", detail.contentView.getText().toString());
        // The first of five receivers to read it.
        waitFor("the read count", () -> "阅读 1".contentEquals(detail.readCountView.getText()));
        later(300);
        assertEquals("礼堂", detail.locationView.getText().toString());

        // The image is fetched and shown; the attachment downloads with its progress, then opens.
        waitFor("the image", () -> new File(WhistleUtils.getImagePath(base + "p1.png")).length() == png.length);
        detail.findViewById(R.id.notice_detail_file1).performClick();
        click(detail.popupWindow.getContentView(), "下载并查看");
        Intent download = nextStarted(detail);
        DownloadFileActivity downloading = start(DownloadFileActivity.class, download).get();
        waitFor("the download", downloading::isFinishing);
        assertEquals(100, downloading.progressBar.getProgress());
        Intent open = nextStarted(downloading);
        assertTrue(open.getStringExtra("filePath").endsWith("作业_7001.txt"));
        detail.findViewById(R.id.notice_detail_file1).performClick();
        assertTrue(find(detail.popupWindow.getContentView(), "查看") != null);

        // Collect, then uncollect, from the menu.
        click(detail, R.id.title_right_panel);
        popup().getContentView().findViewById(R.id.collect_panel).performClick();
        assertTrue(detail.application.userDataManager.getNotice("7001").isCollected());
        click(detail, R.id.title_right_panel);
        popup().getContentView().findViewById(R.id.collect_panel).performClick();
        assertFalse(detail.application.userDataManager.getNotice("7001").isCollected());

        // Share to QQ (installed): the share sheet gets the title and the link that 复制链接 copies.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, sends);
        click(detail, R.id.title_right_panel);
        popup().getContentView().findViewById(R.id.share_panel).performClick();
        popup().getContentView().findViewById(R.id.tv_qq).performClick();
        idle();
        Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("家长会通知\n" + WhistleUtils.getNoticeShareUrl("7001"), shared.getStringExtra(Intent.EXTRA_TEXT));

        // Add to the calendar: the notice's title, time and place.
        Robolectric.setupContentProvider(Device.class, CalendarContract.AUTHORITY);
        click(detail, R.id.btn_notice_detail_add_calendar);
        AddAgendaActivity agenda = start(AddAgendaActivity.class, nextStarted(detail)).get();
        assertEquals("礼堂", agenda.locationEdit.getText().toString());
        click(agenda, "保存");
        assertEquals("家长会通知", Device.inserted.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals(1765270800000L, (long) Device.inserted.get(0).getAsLong(CalendarContract.Events.DTSTART));

        // A receipt: the second option with a remark, sent once more after a try while offline.
        ((RadioButton) detail.receiptOptionGroup.getChildAt(2)).setChecked(true);
        ((EditText) detail.receiptOptionGroup.getChildAt(3)).setText("有事请假");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowToast.reset();
        detail.receiptConfirmButton.performClick();
        waitFor("the offline answer", () -> ShadowToast.getLatestToast() != null);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        detail.receiptConfirmButton.performClick();
        waitFor("the receipt", detail::isFinishing);
        JsonObject receipt = serverNotice("7001").getAsJsonObject("receipts").getAsJsonObject("2001");
        assertEquals("1", receipt.get("receipt_opt").getAsString());
        assertEquals("有事请假", java.net.URLDecoder.decode(receipt.get("receipt_opt_info").getAsString(), "UTF-8"));
    }

    @Test
    public void relayToAnotherClass() throws Exception {
        addNotice("7002", 1765000000L, "1002");
        signIn("t1002", "123456");
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, new Intent()
                .putExtra("message", "{\"msg_id\":\"7002\"}")).get();
        waitFor("the notice", () -> "家长会通知".contentEquals(detail.titleView.getText()));
        click(detail, R.id.title_right_panel);
        popup().getContentView().findViewById(R.id.relay_panel).performClick();
        choose(detail, nextStarted(detail), 1, "启明实验学校", "初一(2)班");
        waitFor("the relayed notice", () -> server.data.root.getAsJsonArray("notices").size() == 4);
        // The same notice, sent by the teacher to the class's students.
        JsonObject relayed = serverNotice("9001");
        assertEquals("1002", relayed.get("send_uid").getAsString());
        assertEquals("[\"2003\",\"2004\"]", relayed.get("receivers").toString());
        assertEquals(serverNotice("7002").get("msg_content"), relayed.get("msg_content"));
        assertEquals("【通知】家长会通知", relayed.get("msgTitle").getAsString());
    }
}
