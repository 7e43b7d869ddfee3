/*
 * Shows the introduction tab of an app's detail screen, where the user can open, collect and
 * subscribe to the app. onCreateView reads the app id from the host activity's intent and binds
 * views from both its own layout and the activity's header. It then calls loadDetail, whose
 * DetailCallback fills those views from the server's AppBean. A MessageReceiver, registered in
 * onCreate and unregistered in onDestroy, updates the recent-message panel and the popularity text
 * while the fragment lives. The listeners and callbacks in this package read and write the
 * fragment's package-private fields, so those fields are shared state.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.CollectionClickListener;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.AnanSettingSwitch;
import com.prirarix.whistle.common.widget.ToastUtils2;

/**
 * 应用简介
 */
public final class AppIntroFragment extends BaseFragment {
    /**
     * Latest detail for the app. DetailCallback sets it on success, and MessageReceiver replaces
     * it when a popularity broadcast carries a bean. It is null until the first load succeeds.
     */
    AppBean appBean;
    /** 当前应用Id */
    String appId = "XF0001";
    /**
     * Created in the constructor so it exists before onCreate registers it. onDestroy unregisters
     * this same instance.
     */
    private BroadcastReceiver messageReceiver;
    TextView introView;
    TextView popularityView;
    TextView categoryView;
    TextView developerView;
    View recentMsgButton;
    /**
     * Host activity, cast in onAttach. The package's listeners also use it to finish the screen or
     * report events.
     */
    AppDetailActivity activity;
    NativeAppManager appManager;
    /**
     * Made visible when UnreadCountListener reports unread notices or when MessageReceiver sees a
     * new message for this app.
     */
    View recentMsgPanel;
    TextView nameView;
    ImageView iconView;
    RatingBar ratingBar;
    /** 打开应用按钮 */
    TextView openButton;
    ImageView collectButton;
    AnanSettingSwitch subscribeSwitch;
    /**
     * Set to true just before the switch is changed by code, so SubscribeCheckListener skips that
     * one change instead of sending a request. The listener clears it again.
     */
    boolean ignoreCheckedChange = false;
    /**
     * Created on the first successful detail load and reused on later reloads.
     */
    View.OnClickListener openListener;

    public AppIntroFragment() {
        messageReceiver = new MessageReceiver(this);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other activity, so this fragment can only
        // be hosted by AppDetailActivity.
        this.activity = (AppDetailActivity) activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, before onCreateView, so the collect and subscribe handlers built after a
        // load can use it.
        this.appManager = this.application.nativeAppManager;
        // MessageReceiver handles both actions: new app messages and popularity changes.
        BroadcastUtils.register(this.messageReceiver, "com.prirarix.whistle.app_message_received_new", "com.prirarix.whistle.action_service_hot_changed");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group) {
        // Overwrites the field's initial id. getStringExtra returns null when the app_id extra is
        // absent.
        appId = activity.getIntent().getStringExtra("app_id");
        View view = inflater.inflate(R.layout.app_detail_fragment_layout, null);
        this.openButton = (TextView) view.findViewById(R.id.app_open_btn);
        this.introView = (TextView) view.findViewById(R.id.app_introduction);
        this.popularityView = (TextView) view.findViewById(R.id.app_hot);
        this.categoryView = (TextView) view.findViewById(R.id.app_style);
        this.developerView = (TextView) view.findViewById(R.id.app_author);
        this.collectButton = (ImageView) view.findViewById(R.id.btn_service_add);
        // Icon, name and rating are looked up in the activity's layout, not in this fragment's
        // view, so the activity must already hold those views.
        this.iconView = (ImageView) activity.findViewById(R.id.app_icon);
        this.nameView = (TextView) activity.findViewById(R.id.app_name);
        this.ratingBar = (RatingBar) activity.findViewById(R.id.app_rating);
        this.subscribeSwitch = (AnanSettingSwitch) view.findViewById(R.id.btn_msg_switch);
        this.recentMsgButton = view.findViewById(R.id.btn_recent_msg);
        this.recentMsgPanel = view.findViewById(R.id.btn_recent_msg_panel);
        // The first load passes loadingOnly false. Retries from LoadingRetryListener pass true.
        loadDetail(false);
        return view;
    }

    /**
     * 加载应用详情
     */
    public final void loadDetail(boolean loadingOnly) {
        activity.setLoadingViewState(1);
        DetailCallback callback = new DetailCallback(this, activity.getAnanLoadingView(), loadingOnly);
        // The second request argument is "1" when the activity was opened from a system message
        // and "0" otherwise.
        String string = activity.fromSysMsg ? "1" : "0";
        WhistleApi.getDefaultInstance().getAppDetail(this.appId, string, callback);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.app_introduction);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no broadcasts reach the receiver after this.
        BroadcastUtils.unregister(messageReceiver);
    }

    /**
     * 收藏点击事件
     */
    final class CollectClickListener extends CollectionClickListener {
        /**
         * Lets helpers built from this listener, such as CommentFinishListener, reach the
         * enclosing fragment and its activity.
         */
        final AppIntroFragment fragment = AppIntroFragment.this;

        public CollectClickListener(AppBean appBean, Context context, NativeAppManager appManager) {
            super(appBean, context, appManager);
        }

        @Override
        public final void toggleCollectionLocally() {
            super.toggleCollectionLocally();
            // Runs after the superclass has toggled the state, so the button's selected look and
            // the toast both show the new collection state.
            this.clickedView.setSelected(appBean.isCollection());
            int messageId = appBean.isCollection() ? R.string.add_succeed : R.string.cancel_succeed;
            ToastUtils2.makeText(AppIntroFragment.this.context, messageId, Toast.LENGTH_SHORT).show();
        }

        /**
         * 收藏失败时回调
         * 
         * @param result
         *            返回的错误信息
         */
        @Override
        public final void onCollectionFailed(DataObject<Object> result) {
            super.onCollectionFailed(result);
            final int status = result.getStatus();
            // Status 60082 opens the app-unavailable dialog, and its CommentFinishListener closes
            // the detail activity. Any other status only toasts the server's message.
            if (status == 60082) {
                DensityUtils2.showAppUnavailableDialog(AppIntroFragment.this.activity, true, appBean.getApp_id(),
                        new CommentFinishListener(this));
            } else {
                Context context = AppIntroFragment.this.context;
                ToastUtils2.makeText(result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
