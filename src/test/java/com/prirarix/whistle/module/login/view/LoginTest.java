package com.prirarix.whistle.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.setting.view.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends WhistleTestCase {

    LoginActivity login;

    void submit(String password, String toast) throws Exception {
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        // the button is disabled while a field is empty: the click comes as a key press would
        login.findViewById(R.id.btn_login).performClick();
        if (toast != null) {
            waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void emptyAndWrongPasswordThenVerifyCodeThenSignIn() throws Exception {
        login = start(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText("t1002");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        submit("", "账号或密码不能为空");
        for (int i = 0; i < 3; i++) {
            submit("wrong", "账号或密码错误");
        }

        // After three failures the server asks for the code drawn in its image.
        submit("123456", null);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(codeDialog.isShowing());
        EditText pin = (EditText) codeDialog.findViewById(R.id.pv_identify_code);
        String code = server.data.captchas.get("t1002");
        pin.setText(code.equals("1111") ? "2222" : "1111");
        TextView hint = (TextView) codeDialog.findViewById(R.id.tv_failed_hint);
        waitFor("code refused", () -> "验证码错误，请重新输入".equals(hint.getText().toString()));
        assertEquals("", pin.getText().toString());

        pin.setText(server.data.captchas.get("t1002"));
        waitFor("sign-in", () -> "1002".equals(app.getSignedInUserId()));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("t1002", app.userDataManager.getAccountList().get(0).username);
    }

    @Test
    public void logoutFromSettingsClearsUser() throws Exception {
        signIn("t1001", "123456");
        SettingActivity settings = start(SettingActivity.class, new Intent(app, SettingActivity.class)).get();
        while (nextStarted(settings) != null) {
            // drops the main screen that signing in opened
        }
        click(settings, R.id.setting_app_quit);
        Intent[] next = new Intent[1];
        waitFor("login screen", () -> (next[0] = nextStarted(settings)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(app.getSignedInUserId());
        assertNull(app.getVerifyCode());
    }
}
