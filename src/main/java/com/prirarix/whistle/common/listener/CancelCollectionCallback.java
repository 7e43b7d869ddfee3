/*
 * The second step of removing a recommendation. CancelRecommendCallback sends this cancel-collect
 * request when the app is still collected, and this callback reaches the listener, the bean and
 * the views through that parent. Only this step toggles the icon and shows the delete toast in
 * that case.
 */
package com.prirarix.whistle.common.listener;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class CancelCollectionCallback extends ResponseCallback {

    final CancelRecommendCallback parent;

    CancelCollectionCallback(CancelRecommendCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        // The parent already reset lastClickTime when its own reply arrived; the reply to this
        // chained request clears it again.
        parent.listener.lastClickTime = 0;
        DataObject responseObject = (DataObject) httpTask.data;

        if (responseObject.isOk()) {
            // The new state is the inverse of the current flag, so a collected app becomes
            // uncollected. The same value goes to the bean, the icon and extraKeys[4].
            boolean status = !parent.owner.appBean.isCollection();
            // 更新UI
            parent.owner.appBean.setIscollection(status);
            parent.owner.imageView.setSelected(parent.owner.appBean.isCollection());
            if (parent.owner.extraParams != null && parent.owner.extraKeys != null) {
                parent.owner.extraParams.put(parent.owner.extraKeys[4], status);
            }
            ToastUtils2.makeText(parent.owner.context, R.string.app_del_succeed, Toast.LENGTH_SHORT).show();
        } else {
            // No status 60082 branch and no dialog dismissal here. The parent already dismissed
            // the loading dialog at the end of its own onResponse.
            ToastUtils2.makeText(String.format(parent.owner.context.getString(R.string.operation_failed_with_reason), responseObject.getMsg()), Toast.LENGTH_SHORT).show();
        }
    }
}
