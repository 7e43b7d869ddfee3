/*
 * Runs as the callback of the token refresh started by SchemaHandler, and opens a deep link that
 * carries a msg_id query parameter. A link with from=sms first fetches the message info through
 * WhistleApi and passes the answer to MsgInfoCallback. Any other such link is opened at once with
 * an ACTION_VIEW intent.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.RefreshManager;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class LinkOpener implements RefreshManager.RefreshCallback {
    final Uri uri;
    final Activity activity;

    LinkOpener(Uri uri, Activity activity) {
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A link without msg_id is ignored and nothing is opened.
        if (!TextUtils.isEmpty(this.uri.getQueryParameter("msg_id"))) {
            if ("sms".equals(this.uri.getQueryParameter("from"))) {
                Uri link = this.uri;
                WhistleApplication application = WhistleApplication.getInstance();
                // The SMS branch reads the current top activity at callback time. The activity
                // captured at construction is used only by the direct-open branch below.
                Activity activity = application.topActivity;
                String msgId = link.getQueryParameter("msg_id");

                WhistleApi.getDefaultInstance().getMsgInfo(application.getSignedInUserId(), msgId,
                        new MsgInfoCallback(msgId, link, activity));
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, this.uri);
                    // If starting the activity throws, for example because no app handles the URI,
                    // a format-error toast is shown instead of crashing.
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils2.show("schema 格式有误，请检查后重试！");
                }
            }
        }
    }
}
