/*
 * Throttled click handler that calls onReadyToLogin at once when the chat client has logged in
 * before and EaseHelper is initialized. Otherwise, with no network, it shows a toast. With a
 * network, it asks the server for the signed-in user's chat password. EaseInfoCallback then logs
 * in with that password, and on success onReadyToLogin is called through EaseLoginListener.
 */
package com.prirarix.whistle.common.listener;

import android.app.Dialog;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.StringTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.EaseHelper;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 自动登录判断环信状态逻辑
 */
public abstract class AutoLoginClickListener extends ThrottledClickListener {

    /**
     * Shared by all instances; EaseLoginErrorRunnable reads and sets it so only one not-registered
     * dialog is shown at a time.
     */
    static Dialog hintDialog;

    @Override
    public final void onThrottledClick(final View view) {
        boolean loggedInBefore = EMClient.getInstance().isLoggedInBefore();
        boolean easeInitialized = EaseHelper.getInstance().initialized;
        if (loggedInBefore && easeInitialized) {
            onReadyToLogin();
        } else if (!WhistleUtils.isNetworkAvailable(view.getContext()) && view.getContext() != null) {
            view.getContext();
            ToastUtils2.show(view.getContext().getString(R.string.network_Unavailable));
        } else {
            // 获取当前登陆者的环信密码
            String aid = WhistleApplication.getInstance().getSignedInUserId();
            WhistleApi client = WhistleApi.getDefaultInstance();
            ResponseCallback callback = new EaseInfoCallback(this, view);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("aid", aid);
            Type type = new StringTypeToken(client).getType();
            // The code 400011 and the query string pick the request; the StringTypeToken type
            // makes the callback receive a DataObject<String>.
            HttpTask task = new HttpTask(400011, "m=orginfo&a=getEaseUseEn", params, callback, type, HttpRequest.HttpMethod.GET);
            HttpTaskPool.execute(task);
        }
    }

    public abstract void onReadyToLogin();
}
