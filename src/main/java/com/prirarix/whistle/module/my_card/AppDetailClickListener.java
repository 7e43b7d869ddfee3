/*
 * Handles a tap on the start-app line of the card result screen. If the activity has no app yet,
 * it checks the network and asks the server for the app detail, and AppInfoCallback gets the
 * answer. Otherwise it opens the app at once through AppClickListener.
 */
package com.prirarix.whistle.module.my_card;

import android.view.View;

import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.AppClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class AppDetailClickListener implements View.OnClickListener {

    final CardResultActivity activity;

    AppDetailClickListener(CardResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.app == null) {
            if (WhistleUtils.checkNetworkWithToast(activity)) {
                WhistleApi whistleApi = WhistleApi.getDefaultInstance();
                String appId = activity.result.getAppId();
                ResponseCallback callback = new AppInfoCallback(activity, v);
                // The answer comes back later in AppInfoCallback, which stores the app on the
                // activity, so a later tap skips this request.
                whistleApi.getAppDetail(appId, "0", callback);
            }
            return;
        }
        new AppClickListener(activity, activity.app).onClick(v);
    }
}
