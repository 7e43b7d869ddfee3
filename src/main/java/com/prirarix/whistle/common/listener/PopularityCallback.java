/*
 * Callback for the page-view request sent by AppClickListener. On success it adds one to the app's
 * popularity and broadcasts the updated bean under a fixed action string so that lists can
 * refresh.
 */
package com.prirarix.whistle.common.listener;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class PopularityCallback extends LoadingResponseCallback {

    final AppClickListener owner;

    PopularityCallback(AppClickListener owner) {
        super(null, false);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        // 热度加一 刷新列表
        owner.appBean.setPopularity("" + (Integer.valueOf(owner.appBean.getPopularity()) + 1));
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_service_hot_changed", owner.appBean);
    }
}
