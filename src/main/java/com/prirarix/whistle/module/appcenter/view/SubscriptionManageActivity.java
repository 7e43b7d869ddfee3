package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The apps the user subscribes to, each with its subscribe button to cancel or take the
 * subscription again; a tap on an app opens its detail.
 */
public class SubscriptionManageActivity extends IphoneTitleBarActivity {
    FanrRefreshListView listView;
    HeadItemAdapter adapter;
    final List<Map<String, Object>> rows = new ArrayList<>();
    /** Keys of a row, pair by pair with the views; SubscriptionCallback writes index 4, the subscribed state. */
    final String[] itemKeys = {"app_icon", "app_name", "app_describe", "item_click", "isSubscription", "subscriptionClick", "hide_btn"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_manage);
        setIphoneTitle("订阅管理");
        listView = (FanrRefreshListView) findViewById(R.id.lv_subscription_manage);
        listView.setLoadMoreEnabled(false);
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(R.layout.subscription_manage_list_item, itemKeys);
        Map<Integer, int[]> viewIds = new HashMap<>();
        viewIds.put(R.layout.subscription_manage_list_item, new int[]{R.id.app_icon, R.id.app_name, R.id.app_describe,
                R.id.container, R.id.add_subscription, R.id.add_subscription, R.id.add_subscription});
        adapter = new HeadItemAdapter(this, rows, new int[]{R.layout.subscription_manage_list_item}, keys, viewIds,
                ImageLoaderUtils.appIconOptions);
        // The subscribe button binds as in the app search: its state, hidden for type 2.
        adapter.bindListener = new SearchItemBinder(null);
        listView.setAdapter(adapter);
        loadData(true);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    /** Loads the subscribed apps again. */
    public void loadData(boolean showLoading) {
        if (showLoading) {
            setLoadingViewState(1);
        }
        WhistleApi.getDefaultInstance().searchApps("", "subscription", new SubscriptionListCallback(this, actLoadingView));
    }
}
