/*
 * Handles the server's reply to submitting an app comment, acting on the activity held by the
 * SubmitCommentListener. On success it shows a toast, sets result code 100 and finishes the
 * activity. Status 60082 opens the app-unavailable dialog, and other failures go to
 * LoadingResponseCallback. For error code 60028 it finishes the activity and returns its own
 * message instead of the base message.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * 评论应用返回回调方法
 */
final class CommentCallback extends LoadingResponseCallback {
	final SubmitCommentListener listener;

	CommentCallback(SubmitCommentListener submitListener, WhistleLoadingView view) {
		super(view);
		this.listener = submitListener;
	}

	@Override
	public final void onSuccess(HttpTask task) {
		super.onSuccess(task);
		listener.activity.showToast(R.string.comment_succeed);
		Intent intent = new Intent(listener.activity, AppCommentFragment.class);
		listener.activity.setResult(100, intent);
		listener.activity.finish();
	}

	@Override
	public final void onFailure(HttpTask task) {
		// Dismisses the loading view first, since the 60082 branch never reaches super.onFailure.
		listener.activity.dismissLoadingView();
		DataObject dataObject = (DataObject) task.data;
		if (dataObject.getStatus() == 60082) {
			DensityUtils2.showAppUnavailableDialog(listener.activity, true, listener.activity.appId,
					new ParentFinishListener(this));
		} else {
			super.onFailure(task);
		}
	}

	@Override
	public final String getErrorMessage(int errorCode) {
		String errorMessage;
		if (errorCode == 60028) {
			// Choosing the message for code 60028 also finishes the comment activity.
			listener.activity.finish();
			errorMessage = "\u60a8\u5df2\u8bc4\u8bba\u8fc7\u6b64\u5e94\u7528";
		} else {
			errorMessage = super.getErrorMessage(errorCode);
		}
		return errorMessage;
	}
}
