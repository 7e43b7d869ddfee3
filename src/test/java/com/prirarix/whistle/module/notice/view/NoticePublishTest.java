package com.prirarix.whistle.module.notice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TimePicker;

import com.fenvolix.school.activity.NoticeReceiptActivity;
import com.google.gson.JsonObject;
import com.prirarix.fileselector.FileSelectorActivity;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.album.view.SelectPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.function.Consumer;

public class NoticePublishTest extends NoticeTestCase {

    /** Starts the screen the publish screen asked for, lets the person work it, and hands its result back. */
    static <T extends Activity> void result(Activity from, Class<T> type, Consumer<T> work) {
        Intent asked = nextStarted(from);
        T screen = start(type, asked).get();
        work.accept(screen);
        idle();
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void composeSaveDraftAndSend() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/p1.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), png());
        Files.write(new File(Environment.getExternalStorageDirectory(), "课表.txt").toPath(), "周一语文".getBytes("UTF-8"));
        Device.row.put(MediaStore.Images.Media.DATA, picture.getPath());
        Device.row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "DCIM");
        Robolectric.setupContentProvider(Device.class, MediaStore.AUTHORITY);
        signInWithPush("t1001");
        MyNoticeFragment tab = noticeTab();
        waitFor("the authority", () -> app.canSendSms && app.hasOfficialAuth);
        tab.publishButton.performClick();
        NoticePublishActivity publish = start(NoticePublishActivity.class, nextStarted(tab.getActivity())).get();
        publish.titleEdit.setText("运动会通知");
        publish.contentEdit.setText("下周三举行运动会");

        // Receivers: a class, chosen in the contacts selection.
        publish.findViewById(R.id.add_btn).performClick();
        choose(publish, nextStarted(publish), 1, "启明实验学校", "初一(1)班");
        assertEquals("初一(1)班", publish.receiverCountText.getText().toString());

        // A file from the storage and a picture from the gallery.
        click(publish, R.id.tool_btn_select_files);
        result(publish, FileSelectorActivity.class, selector -> {
            tapRow((ListView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0), "课表.txt");
            click(selector, "OK");
        });
        assertEquals("课表.txt", publish.fileList.get(0).getName());
        click(publish, R.id.tool_btn_select_images);
        SelectPhotoActivity photos = start(SelectPhotoActivity.class, nextStarted(publish)).get();
        GridView grid = (GridView) photos.findViewById(R.id.gv_photos);
        grid.getChildAt(1).performClick();
        click(photos, R.id.btn_confirm);
        assertEquals(picture.getPath(), publish.imagePathList.get(0));

        // Receipt options from a template, with remarks asked for.
        click(publish, R.id.tool_btn_set_mark_receipt);
        result(publish, NoticeReceiptActivity.class, receipt -> {
            click(receipt, R.id.btn_add_receipt_mould);
            Dialog moulds = ShadowDialog.getLatestDialog();
            ((RadioButton) find(moulds.getWindow().getDecorView(), "同意/不同意")).setChecked(true);
            moulds.findViewById(R.id.confirm).performClick();
            receipt.findViewById(R.id.setting_receipt_remark).findViewById(R.id.setting_item_switch).performClick();
            click(receipt, "保存");
        });
        assertEquals(2, publish.receiptFlag);

        // An SMS copy with its own text, two hours later; and the campus publicity flag.
        click(publish, R.id.cb_edit_sms);
        click(publish, R.id.btn_edit_sms);
        result(publish, SMSEditActivity.class, sms -> {
            sms.contentEdit.setText("运动会下周三举行");
            sms.timeButtons.get(2).performClick();
            sms.onBackPressed();
        });
        click(publish, R.id.tool_btn_set_advance);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, publish.authFlag);

        // Saved as a draft, it comes back when the screen opens again.
        click(publish, "取消");
        popup().getContentView().findViewById(R.id.save_notice).performClick();
        waitFor("the draft", publish::isFinishing);
        tab.publishButton.performClick();
        NoticePublishActivity again = start(NoticePublishActivity.class, nextStarted(tab.getActivity())).get();
        waitFor("the receivers", () -> "初一(1)班".contentEquals(again.receiverCountText.getText()));
        assertEquals("运动会通知", again.titleEdit.getText().toString());
        assertEquals(1, again.fileList.size());
        assertEquals(1, again.imagePathList.size());

        // Sent: uploaded files, then the notice, to the class on the server; the succeeded screen follows.
        click(again, "发送");
        waitFor("the sent notice", () -> again.isFinishing());
        Intent succeeded = nextStarted(again);
        assertEquals(NoticeSendSucceededActivity.class.getName(), succeeded.getComponent().getClassName());
        JsonObject sent = serverNotice("9003");
        String content = URLDecoder.decode(sent.get("msg_content").getAsString(), "UTF-8");
        assertEquals("运动会通知", URLDecoder.decode(sent.get("title").getAsString(), "UTF-8"));
        assertEquals("[\"1001\",\"1002\",\"2001\",\"2002\",\"3001\"]", sent.get("receivers").toString());
        assertEquals(1, sent.get("isSendFlag").getAsInt());
        assertTrue(content, content.contains("/download/9001.png") && content.contains("\"name\":\"课表.txt\",\"path\":\"http://127.0.0.1:"));
        assertEquals("周一语文", new String(server.data.files.get("9002.txt"), "UTF-8"));
        assertEquals("{\"receipt_title\":\"\",\"receipt_opt_ary\":[\"同意\",\"不同意\"],\"winfo_flag\":1}",
                URLDecoder.decode(sent.get("receipt_opt_json").getAsString(), "UTF-8"));
        assertEquals(1, sent.get("is_authoritative").getAsInt());
        assertEquals("{\"time_type\":0,\"send_time\":7200,\"content\":\"运动会下周三举行\"}",
                URLDecoder.decode(sent.get("sms_content").getAsString(), "UTF-8"));
        NoticeSendSucceededActivity done = start(NoticeSendSucceededActivity.class, succeeded).get();
        click(done, R.id.btn_send_once_more);
        assertEquals(NoticePublishActivity.class.getName(), nextStarted(done).getComponent().getClassName());
        // Sent to two people, the receivers are saved as a named list, through the dialog that a
        // rotation brings back.
        ActivityController<NoticeSendSucceededActivity> shown = start(NoticeSendSucceededActivity.class, new Intent(succeeded)
                .putExtra("INTENT_CAN_SAVE_RECEIVER", true).putExtra("INTENT_JSON_RECEIVER", "{\"custom\":[],\"org\":[],\"user\":[\"2001\",\"2002\"]}"));
        click(shown.get(), R.id.btn_save_receiver);
        SaveReceiverDialogFragment save = (SaveReceiverDialogFragment) shown.recreate().get().getFragmentManager().findFragmentByTag("saveGroup");
        save.nameEdit.setText("两位学生");
        save.getView().findViewById(R.id.btn_save).performClick();
        waitFor("the saved list", () -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"2001\",\"2002\"]", server.data.find("groups", "group_name", "两位学生").get("user").toString());
    }

    @Test
    public void templateAfterTheLastOptionLetsOptionsBeAddedAgain() throws Exception {
        signInWithPush("t1001");
        MyNoticeFragment tab = noticeTab();
        tab.publishButton.performClick();
        NoticePublishActivity publish = start(NoticePublishActivity.class, nextStarted(tab.getActivity())).get();
        click(publish, R.id.tool_btn_set_mark_receipt);
        NoticeReceiptActivity receipt = start(NoticeReceiptActivity.class, nextStarted(publish)).get();
        // Options 3 to 10: the tenth hides the add button.
        for (int option = 3; option <= 10; option++) {
            later(1000);
            click(receipt, R.id.btn_add_new_receipt);
        }
        assertEquals(View.GONE, receipt.findViewById(R.id.btn_add_new_receipt).getVisibility());
        later(1000);
        click(receipt, R.id.btn_add_receipt_mould);
        Dialog moulds = ShadowDialog.getLatestDialog();
        ((RadioButton) find(moulds.getWindow().getDecorView(), "同意/不同意")).setChecked(true);
        moulds.findViewById(R.id.confirm).performClick();
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.btn_add_new_receipt).getVisibility());
    }

    @Test
    public void draftComesBackWhenOpenedForAGroup() throws Exception {
        signInWithPush("t1001");
        MyNoticeFragment tab = noticeTab();
        tab.publishButton.performClick();
        NoticePublishActivity publish = start(NoticePublishActivity.class, nextStarted(tab.getActivity())).get();
        publish.titleEdit.setText("运动会通知");
        click(publish, "取消");
        popup().getContentView().findViewById(R.id.save_notice).performClick();
        waitFor("the draft", publish::isFinishing);
        NoticePublishActivity again = start(NoticePublishActivity.class, new Intent(app, NoticePublishActivity.class)
                .putExtra("groupId", "g1").putExtra("groupName", "班委")).get();
        assertEquals("运动会通知", again.titleEdit.getText().toString());
    }

    @Test
    public void timedSend() throws Exception {
        signInWithPush("t1002");
        MyNoticeFragment tab = noticeTab();
        tab.publishButton.performClick();
        NoticePublishActivity publish = start(NoticePublishActivity.class, nextStarted(tab.getActivity())).get();
        publish.contentEdit.setText("明早八点升旗");
        publish.findViewById(R.id.add_btn).performClick();
        choose(publish, nextStarted(publish), 1, "启明实验学校", "初一(2)班");
        // Timed for tomorrow 08:00.
        click(publish, R.id.tool_btn_set_advance);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 8);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setHour(8);
        time.setMinute(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(publish.findViewById(R.id.tool_btn_set_advance).isSelected());
        click(publish, "发送");
        waitFor("the sent notice", publish::isFinishing);
        // The server holds it for its time: not sent yet, to the class's students.
        JsonObject sent = serverNotice("9001");
        assertEquals(0, sent.get("isSendFlag").getAsInt());
        assertEquals(at.getTimeInMillis() / 1000, sent.get("send_time").getAsLong());
        assertEquals("[\"2003\",\"2004\"]", sent.get("receivers").toString());
    }
}
