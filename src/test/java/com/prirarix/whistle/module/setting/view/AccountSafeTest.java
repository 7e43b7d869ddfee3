package com.prirarix.whistle.module.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AccountSafeTest extends WhistleTestCase {

    /** Clicks past the click throttle and waits for the toast. */
    static void press(TextView button, String toast) throws Exception {
        ShadowToast.reset();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        button.performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePasswordShowsEachRefusal() throws Exception {
        signIn("t1001", "123456");
        AccountSafeActivity safe = start(AccountSafeActivity.class, new Intent(app, AccountSafeActivity.class)).get();
        assertEquals("138****0001", ((TextView) safe.findViewById(R.id.setting_bind_phone_view)
                .findViewById(R.id.setting_item_content)).getText().toString());
        click(safe, R.id.setting_change_password);
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted(safe).getComponent().getClassName());

        ChangePasswordActivity change = start(ChangePasswordActivity.class, new Intent(app, ChangePasswordActivity.class)).get();
        TextView ok = (TextView) change.findViewById(R.id.btn_change_pwd_ok);
        EditText confirm = (EditText) change.findViewById(R.id.et_change_pwd_verify);
        change.oldPassword.setText("000000");
        ((EditText) change.findViewById(R.id.et_change_pwd_new)).setText("abc123");
        confirm.setText("abc124");
        press(ok, "两次输入的新密码不一致");
        confirm.setText("abc123");
        press(ok, "当前密码错误");
        assertNoRequestUrlHolds("oldPass=000000");
        change.oldPassword.setText("123456");
        press(ok, "密码修改成功");
        assertTrue(change.isFinishing());
    }

    @Test
    public void bindPhoneSendsCodeAndChecksIt() throws Exception {
        signIn("t1002", "123456");
        ActivityController<AccountSafeActivity> safe = start(AccountSafeActivity.class, new Intent(app, AccountSafeActivity.class));
        TextView phone = (TextView) safe.get().findViewById(R.id.setting_bind_phone_view).findViewById(R.id.setting_item_content);
        assertEquals("绑定的手机可用于找回密码", phone.getText().toString());
        click(safe.get(), R.id.setting_bind_phone_view);
        assertEquals(BindPhoneActivity.class.getName(), nextStarted(safe.get()).getComponent().getClassName());

        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent(app, BindPhoneActivity.class)).get();
        BindPhoneFragment first = (BindPhoneFragment) bind.fragmentManager.findFragmentById(R.id.container);
        assertEquals("13800000002", first.phoneEdit.getText().toString());
        first.codeEdit.setText("654321");
        press(first.commitButton, "密码错误");
        assertNoRequestUrlHolds("password=654321");
        first.phoneEdit.setText("13800000001");
        first.codeEdit.setText("123456");
        press(first.commitButton, "该手机号已被绑定");
        first.phoneEdit.setText("13800000008");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        first.commitButton.performClick();
        waitFor("code step", () -> bind.fragmentManager.findFragmentById(R.id.container) == bind.verifyCodeFragment);
        BindPhoneFragment second = bind.verifyCodeFragment;
        second.codeEdit.setText("1");
        press(second.commitButton, "验证码错误");
        second.codeEdit.setText(server.data.smsCodes.get("t1002"));
        press(second.commitButton, "手机绑定成功");
        assertEquals("13800000008", app.getCurrentUser().getVerify_phone());
        safe.pause().resume();
        assertEquals("138****0008", phone.getText().toString());
    }
}
