package com.prirarix.whistle.common.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.module.login.view.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class SignInTest extends WhistleTestCase {

    /** Types the account and password into the login screen; returns the toast it then shows. */
    private String tryLogin(String account, String password) throws Exception {
        ShadowToast.reset();
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wrongPasswordAndDisabledAccountAreRefused() throws Exception {
        assertEquals(app.getString(R.string.account_or_pwd_error), tryLogin("t1001", "654321"));
        assertNoRequestUrlHolds("password=654321");
        assertEquals(app.getString(R.string.account_disable), tryLogin("s2004", "123456"));
        assertNull(app.getSignedInUserId());
    }

    @Test
    public void signingInElsewhereEndsThisSession() throws Exception {
        signIn("t1001", "123456");
        // The same account signs in on another phone.
        HashMap<String, String> params = new HashMap<>();
        params.put("student_number", "t1001");
        params.put("password", "123456");
        HttpTask other = new HttpTask();
        other.useDefaultServer = true;
        String answer = HttpRequest.post(params, app.cloudConfig.getUrl_main_server() + "?m=user&a=userLogin", other);
        assertNotEquals(-1, answer.indexOf("\"errcode\":0"));

        // This phone's next request finds its session expired: it is signed out to the login screen.
        WhistleApi.getDefaultInstance().getUserAuthority(1, null);
        waitFor("the sign-out", () -> app.getSignedInUserId() == null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10005, next.getIntExtra("is_kick_off", 0));
    }
}
