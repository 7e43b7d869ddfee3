package com.prirarix.whistle.module.input;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;

import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.myinfo.view.UserInfoEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContentInputTest extends WhistleTestCase {

    void commit(ContentInputActivity input, String text, String toast) throws Exception {
        ShadowToast.reset();
        input.editText.setText(text);
        clickText(input, "保存");
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lengthLimitThenGroupRename() throws Exception {
        signIn("t1001", "123456");
        Activity host = start(UserInfoEditActivity.class, new Intent(app, UserInfoEditActivity.class)).get();
        ContentInputBuilder builder = new ContentInputBuilder(host);
        builder.title = "修改组名";
        builder.actionName = "保存";
        builder.content = "班委";
        builder.maxTextLength = 5;
        builder.canCommitNull = 3;
        builder.requestCode = 1014;
        builder.groupId = "g1";
        builder.fillExtras().startForResult();
        ContentInputActivity input = start(ContentInputActivity.class, nextStarted(host)).get();
        assertEquals("3", input.numberTip.getText().toString());

        commit(input, "一二三四五六", "内容过长");
        assertEquals("-1", input.numberTip.getText().toString());
        commit(input, "  ", "内容不能为空");
        commit(input, "班委会", "修改成功");
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("班委会", server.data.root.getAsJsonArray("groups").get(0)
                .getAsJsonObject().get("group_name").getAsString());
    }

    @Test
    public void datePickerFillsTheDate() throws Exception {
        ContentInputActivity input = start(ContentInputActivity.class, new Intent(app, ContentInputActivity.class)
                .putExtra("KEY_TEXT_STYLE", 2).putExtra("Title", "生日").putExtra("Content", "2001-03-07")
                .putExtra("requestCode", 10015).putExtra("ActionName", "确定")).get();
        input.detailView.performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(2001, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(7, picker.getDayOfMonth());
        picker.updateDate(2002, 0, 9);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2002-01-09", input.detailView.detailText.getText().toString());
        clickText(input, "确定");
        assertEquals("2002-01-09", shadowOf(input).getResultIntent().getStringExtra("key_result_input"));
    }

    @Test
    public void keyboardDoneOnAOneLineField() throws Exception {
        ContentInputActivity input = start(ContentInputActivity.class, new Intent(app, ContentInputActivity.class)
                .putExtra("Title", "昵称").putExtra("Content", "小明").putExtra("canTurnLine", false)
                .putExtra("ActionName", "保存")).get();
        input.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("小明", input.editText.getText().toString());
    }
}
