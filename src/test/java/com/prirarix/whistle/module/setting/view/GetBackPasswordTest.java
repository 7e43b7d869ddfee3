package com.prirarix.whistle.module.setting.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class GetBackPasswordTest extends WhistleTestCase {

    GetBackPasswordActivity activity;

    /** The fragment of the step on top. */
    GetBackPasswordStepFragment step(int step) throws Exception {
        waitFor("step " + step, () -> top().step == step);
        return top();
    }

    GetBackPasswordStepFragment top() {
        List<Fragment> fragments = activity.fragmentManager.getFragments();
        return (GetBackPasswordStepFragment) fragments.get(fragments.size() - 1);
    }

    /** Clicks the step's button (past its click throttle); waits for the toast when one is given. */
    void commit(GetBackPasswordStepFragment fragment, String toast) throws Exception {
        ShadowToast.reset();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        fragment.commitButton.performClick();
        if (toast != null) {
            waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    void resetAndSignIn(String account, String password) throws Exception {
        GetBackPasswordStepFragment three = step(3);
        three.inputTwo.setText("x");
        three.inputThree.setText(password);
        commit(three, "验证码错误");
        assertNoRequestUrlHolds("password=" + password);
        three.inputTwo.setText(server.data.smsCodes.get(account));
        three.inputThree.setText("12");
        commit(three, "密码须为6到16位字母或数字");
        three.inputThree.setText(password);
        commit(three, null);
        waitFor("sign-in", () -> app.getSignedInUserId() != null);
        assertEquals(account, app.getCurrentUser().getStudent_number());
    }

    @Test
    public void boundPhoneGetsCodeAfterNumberRefusals() throws Exception {
        activity = start(GetBackPasswordActivity.class, new Intent(app, GetBackPasswordActivity.class)
                .putExtra("stu_num", "nobody")).get();
        GetBackPasswordStepFragment one = step(1);
        commit(one, "学号不正确");
        one.inputOne.setText("s2004");
        commit(one, null);
        waitFor("disabled", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("该账号已被禁用，请联系学校管理员",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        ShadowDialog.reset();

        one.inputOne.setText("s2001");
        commit(one, null);
        waitFor("send dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog send = ShadowDialog.getLatestDialog();
        assertEquals("我们将发送验证码到手机139****0001", ((TextView) send.findViewById(R.id.msg)).getText().toString());
        send.findViewById(R.id.dialog_btn_left).performClick();
        resetAndSignIn("s2001", "abc123");
    }

    @Test
    public void noBoundPhoneChecksNameCardAndPhone() throws Exception {
        ActivityController<GetBackPasswordActivity> controller = start(GetBackPasswordActivity.class,
                new Intent(app, GetBackPasswordActivity.class).putExtra("stu_num", "t1002"));
        activity = controller.get();
        commit(step(1), null);
        step(2);
        // Re-created, as after a rotation: the steps come back, under a first step shown anew.
        activity = controller.recreate().get();
        assertEquals(2, ((GetBackPasswordStepFragment) activity.fragmentManager.getFragments().get(1)).step);
        commit(step(1), null);
        GetBackPasswordStepFragment two = step(2);
        two.inputOne.setText("王老师");
        two.inputTwo.setText("C1002");
        two.inputThree.setText("13800000009");
        commit(two, "用户信息有误");
        two.inputOne.setText("李老师");
        two.inputTwo.setText("C9999");
        commit(two, "用户信息有误");
        two.inputTwo.setText("C1002");
        two.inputThree.setText("13800000001");
        commit(two, "该手机号已被绑定");
        two.inputThree.setText("13800000009");
        commit(two, null);
        resetAndSignIn("t1002", "abc123");
        assertEquals("13800000009", app.getCurrentUser().getVerify_phone());
    }
}
