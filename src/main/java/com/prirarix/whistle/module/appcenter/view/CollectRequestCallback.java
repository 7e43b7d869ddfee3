/*
 * Adapts the shared collection click listener to one app item, tying its loading, success and
 * failure hooks to the fragment's activity. showLoadingDialog raises loading state 1 only when the
 * network check passes. toggleCollectionLocally lets the base class flip the flag, then mirrors it
 * on the clicked view and shows a toast. onCollectionFailed shows either an app-unavailable dialog
 * or the server message, and both outcome hooks dismiss the loading view.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.listener.CollectionClickListener;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class CollectRequestCallback extends CollectionClickListener {
    final AppItemHolder owner;

    CollectRequestCallback(final AppItemHolder holder, AppBean appBean, Context context, NativeAppManager nativeAppManager) {
        super(appBean, context, nativeAppManager);
        this.owner = holder;
    }

    @Override
    public final void showLoadingDialog() {
        if (WhistleUtils.checkNetworkWithToast(this.owner.fragment.context)) {
            this.owner.fragment.activity.setLoadingViewState(1);
        }
    }

    @Override
    public final void toggleCollectionLocally() {
        super.toggleCollectionLocally();
        // The flag is read after super, so the view shows the state that was just toggled.
        this.clickedView.setSelected(this.appBean.isCollection());
        ToastUtils2.makeText(this.owner.fragment.context, this.appBean.isCollection() ? R.string.add_succeed : R.string.cancel_succeed, Toast.LENGTH_SHORT).show();
        this.owner.fragment.activity.dismissLoadingView();
    }

    @Override
    public final void onCollectionFailed(DataObject<Object> dataObject) {
        super.onCollectionFailed(dataObject);
        // Status 60082 opens the unavailable dialog for this app id in place of a message toast.
        if (dataObject.getStatus() == 60082) {
            DensityUtils2.showAppUnavailableDialog(this.owner.fragment.context, true, this.appBean.getApp_id(), null);
        } else {
            ToastUtils2.makeText(dataObject.getMsg(), Toast.LENGTH_SHORT).show();
        }
        this.owner.fragment.activity.dismissLoadingView();
    }
}
