/*
 * Fetches a fresh captcha image on demand. With network, it posts a request for a new verification
 * image for the task's student number, and VerifyCodeCallback places the returned image in the
 * dialog. Without network it only shows a hint.
 */
package com.prirarix.whistle.module.login.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.VerifyCodeTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

final class RefreshClickListener implements View.OnClickListener {
    final LoginActivity.LoginSubmitTask task;

    RefreshClickListener(LoginActivity.LoginSubmitTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        if (!WhistleUtils.isNetworkAvailable(task.activity)) {
            // No request is made, so the current image and any typed code stay as they are.
            task.failedHintView.setText(R.string.network_Unavailable);
        } else {
            LoadingResponseCallback callback = new VerifyCodeCallback(this);
            callback.errorMessage = "\u5237\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
            WhistleApi api = WhistleApi.getDefaultInstance();
            String studentNumber = this.task.studentNumber;
            HashMap<String, String> params = new HashMap<>();
            // Asks for a new image by sending an empty code with type "1" and the student number;
            // the keys are sent exactly as written.
            params.put("verfiy_image_code", "");
            params.put("type", "1");
            params.put("student_number", studentNumber);
            // VerifyCodeCallback casts the parsed data to DataObject<CheckVerifyCodeResult>, so
            // this token must describe that type.
            Type type = new VerifyCodeTypeToken(api).getType();
            // Posted with id 400017 and queued on HttpTaskPool; the callback receives the HttpTask
            // with its parsed data.
            HttpTaskPool.execute(new HttpTask(400017, "m=user&a=checkVerifyImageCode", params, callback, type, HttpRequest.HttpMethod.POST));
        }
    }
}
