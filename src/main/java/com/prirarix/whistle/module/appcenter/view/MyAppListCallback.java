package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.listener.AppClickListener;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the collected apps that arrived as my apps; a tap on one opens it.
 */
final class MyAppListCallback extends LoadingResponseCallback {
    final MyAppActivity activity;

    MyAppListCallback(MyAppActivity activity, WhistleLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        GetAllFavoriteResultBean result = (GetAllFavoriteResultBean) ((DataObject) task.data).getData();
        activity.serviceList.clear();
        activity.serviceList.addAll(result.getCollection().getList_data());
        activity.rows.clear();
        for (AppBean app : activity.serviceList) {
            Map<String, Object> row = new HashMap<>();
            row.put(activity.itemKeys[0], app.getIcon());
            row.put(activity.itemKeys[1], app.getApp_name());
            row.put(activity.itemKeys[2], new AppClickListener(activity, app));
            activity.rows.add(row);
        }
        activity.adapter.notifyDataSetChanged();
        super.onSuccess(task);
    }
}
