/*
 * Handles the reply to a subscription change requested by SubscriptionClickListener. On success it
 * flips the bean's subscription flag and updates the icon, extraKeys[4] and a toast that names the
 * new state. On status 60082 the owner's flags choose the unavailable-app dialog's button action.
 * Any other failure restores the icon from the unchanged bean and shows a failure toast. The
 * loading dialog is dismissed at the end in every case.
 */
package com.prirarix.whistle.common.listener;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class SubscriptionCallback extends ResponseCallback {

    final SubscriptionClickListener owner;
    final ThrottledClickListener listener;

    SubscriptionCallback(SubscriptionClickListener owner, ThrottledClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        // lastClickTime is reset before the status is checked, so a failed request is cleared too.
        listener.lastClickTime = 0;
        DataObject responseObject = (DataObject) httpTask.data;
        if (responseObject.isOk()) {
            // The bean is only flipped here, after the server accepts the change; a true flag
            // becomes false after a successful unsubscribe.
            boolean subscribe = !owner.appBean.isSubscribe();
            owner.appBean.setIssubscription(subscribe);
            owner.imageView.setSelected(subscribe);
            // 同步UI
            if (owner.extraParams != null && owner.extraKeys != null) {
                // A non-null extraKeys must hold at least five entries, since index 4 is written.
                owner.extraParams.put(owner.extraKeys[4], subscribe);
            }
            // The new state picks the message: true shows add_subscription_succeed, false shows
            // cancel_subscription_succeed.
            ToastUtils2.makeText(owner.context, subscribe ? R.string.add_subscription_succeed : R.string.cancel_subscription_succeed,
                    Toast.LENGTH_SHORT).show();

        } else {
            // The flags are checked in order: subscribeFlag reloads the management list,
            // detailFlag finishes the detail activity, and manageFlag collapses the search. If
            // none is set, no dialog appears.
            if (responseObject.getStatus() == 60082) {
                if (owner.subscribeFlag) {
                    DensityUtils2.showAppUnavailableDialog(owner.context, true, owner.appBean.getApp_id(),
                            new SubscriptionManageListener(owner));
                } else if (owner.detailFlag) {
                    DensityUtils2.showAppUnavailableDialog(owner.context, true, owner.appBean.getApp_id(),
                            new AppDetailFinishListener(owner));
                } else if (owner.manageFlag) {
                    DensityUtils2.showAppUnavailableDialog(owner.context, true, owner.appBean.getApp_id(),
                            new RefreshListener(owner));
                }
            } else {
                // The icon is reset to the bean's current, unchanged state.
                owner.imageView.setSelected(owner.appBean.isSubscribe());
                ToastUtils2.makeText(owner.context, R.string.change_subscription_status_failed, Toast.LENGTH_SHORT).show();
            }
        }

        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
