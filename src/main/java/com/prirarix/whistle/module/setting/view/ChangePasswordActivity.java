/*
 * Lets the signed-in user change their password with old, new and confirm fields. The submit
 * button is enabled only while all three fields have text. On submit, the new password must pass
 * CommonUtils.isValidPassword and match the confirmation. Only then is a POST sent with the user
 * id and both passwords, with ChangePasswordCallback handling the result and the loading view.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.ObjectTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.HashMap;

public class ChangePasswordActivity extends SwipeBackActivity implements View.OnClickListener {
    EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private View submitButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.change_password_layout);
        setIphoneTitle(R.string.change_password);
        this.oldPassword = (EditText) findViewById(R.id.et_change_pwd_old);
        // Posted on the main handler with a 100 ms delay instead of run directly from onCreate.
        application.mainHandler.postDelayed(new ShowPasswordKeyboardTask(this), 100L);
        this.newPassword = (EditText) findViewById(R.id.et_change_pwd_new);
        this.confirmPassword = (EditText) findViewById(R.id.et_change_pwd_verify);
        this.submitButton = findViewById(R.id.btn_change_pwd_ok);
        updateSubmitState();
        PasswordTextWatcher passwordTextWatcher = new PasswordTextWatcher(this);
        this.oldPassword.addTextChangedListener(passwordTextWatcher);
        this.newPassword.addTextChangedListener(passwordTextWatcher);
        this.confirmPassword.addTextChangedListener(passwordTextWatcher);
        this.submitButton.setOnClickListener(this);
    }

    final void updateSubmitState() {
        // Enabled only when all three fields are non-empty. Called once here so the button starts
        // disabled, and the same watcher is attached to all three fields.
        boolean enabled = (TextUtils.isEmpty(this.oldPassword.getText().toString()) || TextUtils.isEmpty(this.newPassword.getText().toString()) || TextUtils.isEmpty(this.confirmPassword.getText().toString())) ? false : true;
        this.submitButton.setEnabled(enabled);
    }

    @Override
    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }

    @Override
    public void onClick(View view) {
        String oldPwd = this.oldPassword.getText().toString();
        String newPwd = this.newPassword.getText().toString();
        String confirmPwd = this.confirmPassword.getText().toString();
        // Checks run in order: the password rule first, then the match with the confirmation. A
        // new password that breaks the rule shows the rule hint even if the confirmation differs.
        if (!CommonUtils.isValidPassword(newPwd)) {
            ToastUtils2.show(this, R.string.change_pwd_error_hint_rule);
        } else if (newPwd.equals(confirmPwd)) {
            // Loading state 1 is set before the request. The callback receives actLoadingView and
            // a modify_fail error message, and loadingOnly is set on it.
            setLoadingViewState(1);
            String user_id = application.getCurrentUser().getUser_id();
            LoadingResponseCallback changePasswordCallback = new ChangePasswordCallback(this, this.actLoadingView);
            changePasswordCallback.setErrorMessage(R.string.modify_fail);
            changePasswordCallback.loadingOnly = true;
            WhistleApi whistleApi = WhistleApi.getDefaultInstance();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("aid", user_id);
            hashMap.put("oldPass", oldPwd);
            hashMap.put("newPass", newPwd);
            // Request id 100018 posts aid, oldPass and newPass; the response is parsed into the
            // type given by ObjectTypeToken.
            HttpTaskPool.execute(new HttpTask(100018, "m=orginfo&a=setUserPassInfo", hashMap, changePasswordCallback, new ObjectTypeToken(whistleApi).getType(), HttpRequest.HttpMethod.POST));
        } else {
            ToastUtils2.makeText(this, R.string.confirm_pwd_not_equal_new_pwd, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the activity finishes, including when it finishes from the
        // back action.
        WhistleUtils.hideSoftInput(this);
        super.finish();
    }
}
