/*
 * Handles the subscribe button in the app center by asking NativeAppManager to switch an app's
 * subscription to the opposite of its current state. The first constructor keeps a list view and
 * its adapter and sets subscribeFlag; the second keeps a search fragment and sets manageFlag.
 * SubscriptionCallback reads these package-private fields, and the flags decide which follow-up
 * action the unavailable-app dialog offers.
 */
package com.prirarix.whistle.common.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.appcenter.view.AppSearchFragment;

import java.util.Map;

/**
 * 应用中心订阅按钮处理
 */
public final class SubscriptionClickListener extends ThrottledClickListener {

    Context context;
    AppBean appBean;
    private NativeAppManager appManager;
    Dialog dialog;
    /**
     * Checked by SubscriptionCallback in the order subscribeFlag, detailFlag, manageFlag. When
     * detailFlag is true, the clicked view is not stored, so imageView must already hold the icon.
     */
    boolean detailFlag = false;
    boolean manageFlag = false;
    boolean subscribeFlag = false;
    /**
     * Only the first constructor sets these, and SubscriptionManageListener uses them to reload
     * the list.
     */
    FanrRefreshListView listView;
    HeadItemAdapter listAdapter;
    ImageView imageView;

    Map<String, Object> extraParams;
    String[] extraKeys;

    /**
     * Only the second constructor sets this, and RefreshListener collapses its search.
     */
    AppSearchFragment searchFragment;

    public SubscriptionClickListener(Context context, AppBean bean, NativeAppManager manager,
                                     FanrRefreshListView listView, Map<String, Object> extraParams,
                                     String[] extraKeys, HeadItemAdapter listAdapter) {
        super();

        this.context = context;
        this.appBean = bean;
        this.appManager = manager;
        this.listView = listView;
        this.listAdapter = listAdapter;
        this.extraParams = extraParams;
        this.extraKeys = extraKeys;
        this.subscribeFlag = true;
    }

    public SubscriptionClickListener(Context context, AppBean bean, NativeAppManager manager,
                                     AppSearchFragment searchFragment, Map<String, Object> extraParams, String[] extraKeys) {

        super();

        this.context = context;
        this.appBean = bean;
        this.appManager = manager;
        this.searchFragment = searchFragment;
        this.manageFlag = true;
        this.extraParams = extraParams;
        this.extraKeys = extraKeys;
    }

    @Override
    public final void onThrottledClick(View v) {
        // Without a network, only a toast is shown, and no dialog or request is made.
        if(!WhistleUtils.isNetworkAvailable(context)) {
            ToastUtils2.makeText(context.getString(R.string.network_Unavailable),Toast.LENGTH_SHORT).show();
        }else {
            dialog = WhistleUtils.showLoadingDialog(context, "", false);
            if(!detailFlag){
                // The clicked view must be an ImageView unless detailFlag is set, or the cast
                // throws.
                imageView = (ImageView)v;
            }
            // The requested state is the inverse of the bean's flag, and the bean itself is only
            // changed in SubscriptionCallback after a successful reply.
            appManager.changeSubscription(appBean, !appBean.isSubscribe(), new SubscriptionCallback(this, this));
        }
    }
}
