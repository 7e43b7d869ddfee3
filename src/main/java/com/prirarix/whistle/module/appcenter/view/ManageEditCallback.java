/*
 * Handles the reply to saving the service management edits. On success it broadcasts the
 * manager-edit action, then finishes the activity before the base success handling runs. On
 * failure it toasts the server message and then defers to LoadingResponseCallback.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class ManageEditCallback extends LoadingResponseCallback {
	final AppManageActivity activity;

	ManageEditCallback(AppManageActivity activity, WhistleLoadingView view) {
		super(view);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(HttpTask task) {
		BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_receive_service_manager_edit");
		// The broadcast is sent before the activity finishes, and super.onSuccess runs only after
		// both.
		activity.finish();
		super.onSuccess(task);
	}

	@Override
	public final void onFailure(HttpTask task) {
		DataObject dataObject = (DataObject) task.data;
		ToastUtils2.show(dataObject.getMsg());
		super.onFailure(task);
	}
}
