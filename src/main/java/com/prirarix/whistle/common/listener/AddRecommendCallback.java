/*
 * Handles the reply to the reCancelRecommendApp request that RecommendClickListener hands to
 * ReCancelRecommendAppHandler. It is used when an app is recommended and its last action was a
 * cancel. Unlike the collection callbacks, success sets the recommend flag and the icon to true
 * outright instead of toggling them. Failure handling and dialog dismissal follow the same owner
 * fields and branches as the other RecommendClickListener callbacks.
 */
package com.prirarix.whistle.common.listener;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class AddRecommendCallback extends ResponseCallback {

    final RecommendClickListener owner;
    final ThrottledClickListener listener;

    AddRecommendCallback(RecommendClickListener owner, ThrottledClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        // The lastClickTime reset comes first, so it happens whatever status the server returns.
        listener.lastClickTime = 0;
        DataObject responseObject = (DataObject) httpTask.data;

        if (responseObject.isOk()) {
            // The values are fixed rather than derived from the bean, so a repeated success leaves
            // the flag and the icon at true.
            owner.appBean.setIsRecommend(true);
            owner.imageView.setSelected(true);
            // 更新同步UI
            if (owner.extraParams != null && owner.extraKeys != null) {
                // This writes extraKeys[4], so a non-null key array must hold at least five
                // entries.
                owner.extraParams.put(owner.extraKeys[4], true);
            }
            ToastUtils2.makeText(owner.context, R.string.app_add_succeed, Toast.LENGTH_SHORT).show();
        } else {
            // Status 60082 gets the unavailable-app dialog. If recommendMode is false and there is
            // no adapter, nothing is shown for it.
            if (responseObject.getStatus() == 60082) {
                if (owner.recommendMode) {
                    DensityUtils2.showAppUnavailableDialog(owner.context, true, owner.appBean.getApp_id(),
                            new FinishActivityListener(owner));
                } else if (owner.adapter != null) {
                    DensityUtils2.showAppUnavailableDialog(owner.context, true, owner.appBean.getApp_id(),
                            new RetryListener(owner));
                }
            } else {
                // Every other failure shows a toast with the server's message and leaves the bean
                // and the icon unchanged.
                ToastUtils2.makeText(
                        String.format(owner.context.getString(R.string.operation_failed_with_reason),
                                responseObject.getMsg()), Toast.LENGTH_SHORT).show();
            }
        }

        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
