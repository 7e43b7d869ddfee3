/*
 * Validates and submits an app comment when the submit button is clicked. It checks, in order,
 * that a rating was chosen, that the trimmed text is not empty and that the network is available,
 * and shows a toast for the first check that fails. Only then does it set loading state 1 and
 * queue a GET task carrying the app id, the URL-encoded comment and an integer score. A
 * CommentCallback bound to the activity's loading view handles the result.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.ObjectTypeToken;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;

final class SubmitCommentListener implements View.OnClickListener {
    final AppCommentActivity activity;

    SubmitCommentListener(final AppCommentActivity appCommentActivity) {
        this.activity = appCommentActivity;
    }

    @Override
    public final void onClick(View view) {
        WhistleUtils.hideSoftInput(this.activity);
        // A rating of exactly 0 stops the submit with a toast.
        if (this.activity.ratingBar.getRating() == 0.0f) {
            ToastUtils2.makeText(this.activity, R.string.comment_rating_null, Toast.LENGTH_SHORT).show();
        } else if (this.activity.contentEdit.getText().toString().trim().length() == 0) {
            ToastUtils2.makeText(this.activity, R.string.comment_et_null, Toast.LENGTH_SHORT).show();
        } else if (WhistleUtils.checkNetworkWithToast(this.activity)) {
            this.activity.setLoadingViewState(1);
            LoadingResponseCallback loadingResponseCallback = new CommentCallback(this, this.activity.actLoadingView);
            loadingResponseCallback.loadingOnly = true;
            WhistleApi api = WhistleApi.getDefaultInstance();
            String appId = this.activity.appId;
            // The trimmed text is URL-encoded because it is sent as a GET parameter.
            String comment = URLEncoder.encode(this.activity.contentEdit.getText().toString().trim());
            // The float rating is truncated, so 3.5 is sent as score 3.
            int score = (int) this.activity.ratingBar.getRating();
            HashMap<String, String> params = new HashMap<>();
            params.put("app_id", appId);
            params.put("comment", comment);
            params.put("score", String.valueOf(score));
            Type type = new ObjectTypeToken(api).getType();
            HttpTaskPool.execute(new HttpTask(400008, "m=comment&a=add", params,
                    loadingResponseCallback, type, HttpRequest.HttpMethod.GET));
        }
    }
}
