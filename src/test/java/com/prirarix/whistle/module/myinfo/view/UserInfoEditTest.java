package com.prirarix.whistle.module.myinfo.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.widget.ContactInputView;
import com.prirarix.whistle.common.widget.PreferenceRightDetailView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class UserInfoEditTest extends WhistleTestCase {

    static String detail(Activity activity, int id) {
        return ((PreferenceRightDetailView) activity.findViewById(id)).detailText.getText().toString();
    }

    static ContactInputView phone(ViewGroup rows, int row) {
        return (ContactInputView) rows.getChildAt(row).findViewById(R.id.civ_phone);
    }

    void submit(EditContactActivity edit, String toast) throws Exception {
        ShadowToast.reset();
        clickText(edit, "完成");
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editsContactsAndUploadsHead() throws Exception {
        signIn("t1001", "123456");
        UserInfoEditActivity info = start(UserInfoEditActivity.class, new Intent(app, UserInfoEditActivity.class)).get();
        assertEquals("王老师", detail(info, R.id.friend_info_name));
        assertEquals("教务处, 初一(1)班", detail(info, R.id.friend_info_organization_id));
        assertEquals(View.GONE, info.findViewById(R.id.friend_info_phone_2).getVisibility());

        click(info, R.id.btn_edit_contact);
        Intent editIntent = nextStarted(info);
        EditContactActivity edit = start(EditContactActivity.class, editIntent).get();
        ViewGroup rows = (ViewGroup) edit.findViewById(R.id.ll_container);
        View add = edit.findViewById(R.id.btn_add);
        assertEquals(View.GONE, rows.getChildAt(1).getVisibility());
        click(edit, R.id.btn_add);
        click(edit, R.id.btn_add);
        assertFalse(add.isEnabled());
        phone(rows, 2).setText("13600000003");
        rows.getChildAt(2).findViewById(R.id.btn_remove).performClick();
        assertTrue(add.isEnabled());
        assertEquals("", phone(rows, 2).getText());

        phone(rows, 1).setText("123");
        submit(edit, "第2个电话号码格式不正确");
        phone(rows, 1).setText("13600000002");
        ((ContactInputView) edit.findViewById(R.id.civ_email)).setText("bad");
        submit(edit, "邮箱格式不正确");
        ((ContactInputView) edit.findViewById(R.id.civ_email)).setText("w@q.test");
        clickText(edit, "完成");
        waitFor("saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("13600000002", server.data.user("1001").get("celphone_two").getAsString());
        assertEquals("", server.data.user("1001").get("celphone_three").getAsString());
        shadowOf(info).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, info.findViewById(R.id.friend_info_phone_2).getVisibility());
        assertEquals("w@q.test", detail(info, R.id.friend_info_email));

        // The album hands the picked image back to the screen that asked for it.
        click(info, R.id.head_panel);
        assertEquals(View.VISIBLE, info.findViewById(R.id.mask_layer).getVisibility());
        File picked = new File(app.getCacheDir(), "head.png");
        byte[] image = {1, 2, 3, 4};
        Files.write(picked.toPath(), image);
        app.imagePickManager.returnImage(picked.getPath());
        waitFor("head saved", () -> app.getCurrentUser().getHead() != null);
        assertEquals(app.getCurrentUser().getHead(), server.data.user("1001").get("head").getAsString());
        try (InputStream in = new URL(app.getCurrentUser().getHead()).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
        assertEquals(View.GONE, info.findViewById(R.id.mask_layer).getVisibility());
    }

    @Test
    public void bloodTypeAndLocationReturnTheChoice() throws Exception {
        BloodTypeSelectActivity blood = start(BloodTypeSelectActivity.class,
                new Intent(app, BloodTypeSelectActivity.class).putExtra("KEY_BLOOD_TYPE", "B")).get();
        assertEquals(R.drawable.vote_single_checked, shadowOf(((ImageView) blood.findViewById(R.id.blood_b)).getDrawable()).getCreatedFromResId());
        click(blood, R.id.blood_ab_container);
        assertEquals(R.drawable.vote_unchecked, shadowOf(((ImageView) blood.findViewById(R.id.blood_b)).getDrawable()).getCreatedFromResId());
        clickText(blood, blood.getString(R.string.finish));
        assertEquals("AB", shadowOf(blood).getResultIntent().getStringExtra("TextContent"));

        LocationInputActivity location = start(LocationInputActivity.class, new Intent(app, LocationInputActivity.class)
                .putExtra("KEY_TITLE", "家庭住址").putExtra("ActionName", "保存")
                .putExtra("KEY_CONTENT", "{\"province\":\"北京\",\"city\":\"北京市\",\"district\":\"海淀区\"}")).get();
        assertEquals("北京-北京市-海淀区", detail(location, R.id.inputEt));
        click(location, R.id.inputEt);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup inputs = (ViewGroup) shadowOf(picker).getView();
        ((EditText) inputs.getChildAt(2)).setText("");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("北京-北京市", detail(location, R.id.inputEt));
        clickText(location, "保存");
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        assertEquals("{\"province\":\"北京\",\"city\":\"北京市\"}", shadowOf(location).getResultIntent().getStringExtra("TextContent"));
    }
}
