/*
 * Turns the userLogin response into a LoginClickListener outcome. An OK result with complete user
 * info goes to onLoginSuccess, and a non-OK result goes to onLoginFailure. An OK result that lacks
 * data, my_info, user id or jid is handled as a failure here, without calling onLoginFailure, so
 * no failure event is reported for it.
 */
package com.prirarix.whistle.common.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class LoginResponseCallback extends ResponseCallback {

	/** The owner. */
	final LoginClickListener owner;
	
	LoginResponseCallback(LoginClickListener owner) {
		this.owner = owner;
	}

	@Override
    public final void onResponse(HttpTask task) {
        DataObject<UserLoginResult> result = (DataObject<UserLoginResult>) task.data;
        if (result.isOk()) {
            // The duration is measured from the click that set loginStartTime.
            long useTime = System.currentTimeMillis() - owner.loginStartTime;
            AppLogger.debug(LoginClickListener.TAG, "doLogin use time ---> " + useTime);

            UserLoginResult data = result.getData();
            if (data == null || data.getMy_info() == null || TextUtils.isEmpty(data.getMy_info().getUser_id())
                    || TextUtils.isEmpty(data.getMy_info().getJid())) {
                //避免服务器返回无效数据
                Activity activity = owner.activity;
                // onLoginFailure is skipped on this path, so it must enable the button, dismiss
                // the dialog and notify the listener itself.
                ToastUtils2.makeText("登录失败，服务器返回的myInfo为空", Toast.LENGTH_SHORT).show();
                owner.loginButton.setEnabled(true);
                owner.dismissLoadingDialog();
                if (owner.listener != null) {
                    owner.listener.onFailure();
                }
                return;
            }

            owner.onLoginSuccess(data);
        } else {
            owner.onLoginFailure(result);
        }
    }
}
