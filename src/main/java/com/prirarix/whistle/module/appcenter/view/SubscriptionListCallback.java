package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.listener.SubscriptionClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the subscribed apps that arrived, each with its subscribe button.
 */
final class SubscriptionListCallback extends LoadingResponseCallback {
    final SubscriptionManageActivity activity;

    SubscriptionListCallback(SubscriptionManageActivity activity, WhistleLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        GetAllSchoolAppResultBean result = (GetAllSchoolAppResultBean) ((DataObject) task.data).getData();
        String[] keys = activity.itemKeys;
        activity.rows.clear();
        for (AppBean app : result.getList_data()) {
            Map<String, Object> row = new HashMap<>();
            row.put(keys[0], app.getIcon());
            row.put(keys[1], app.getApp_name());
            row.put(keys[2], app.getDescribe());
            row.put(keys[3], WhistleUtils.createAppDetailListener(activity, app));
            row.put(keys[4], app.isSubscribe());
            row.put(keys[5], new SubscriptionClickListener(activity, app, activity.application.nativeAppManager,
                    activity.listView, row, keys, activity.adapter));
            row.put(keys[6], app.getIssubscription());
            activity.rows.add(row);
        }
        activity.adapter.notifyDataSetChanged();
        super.onSuccess(task);
    }
}
