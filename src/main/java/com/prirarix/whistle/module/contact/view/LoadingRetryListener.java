package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * Retry handler for the loading view.
 */
final class LoadingRetryListener implements WhistleLoadingView.LoadingViewListener {

    final ContactListFragment fragment;

    LoadingRetryListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        UserBean bean = fragment.application.getCurrentUser();
        // This is the only path that builds the views after onCreateView found no real user. It
        // still refuses while the default user is current.
        if (bean == UserBean.getDefaultUser()) {
            ToastUtils2.show("获取数据失败！");
        } else {
            fragment.isTeacher = bean.isTeacher();
            // Views must exist before loadData, because its results rebuild the adapter.
            fragment.initViews();
            fragment.loadData();
        }
    }

    @Override
    public final void onViewClick(View v) {
        // Reloads without re-reading the user.
        fragment.loadData();
    }
}
