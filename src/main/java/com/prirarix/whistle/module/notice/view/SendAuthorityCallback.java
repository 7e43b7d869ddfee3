/*
 * Decides what happens once the user's authority has been fetched for a send. The response's flag
 * gives contact-send permission and isAuthor gives official authority. Both, with the SMS
 * permission, are stored on the activity and the application. One of three paths then runs. If SMS
 * is checked but not allowed, the SMS edit button is hidden. If contact-send is allowed, the
 * notice is prepared and sent. Otherwise a dialog reports the missing permission, and its button
 * finishes the activity.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class SendAuthorityCallback extends LoadingResponseCallback {
	final SendNoticeClickListener sendListener;

	SendAuthorityCallback(SendNoticeClickListener sendListener) {
		this.sendListener = sendListener;
	}

	@Override
	public final void onSuccess(HttpTask httpTask) {
		final DataObject resultData = (DataObject) httpTask.data;
		final boolean isContactAuthor = ((AuthorityListBean) resultData.getData()).getFlag() == 1;
		sendListener.activity.officialAuth = ((AuthorityListBean) resultData.getData()).getIsAuthor() == 1;
		sendListener.activity.application.updateAuthority(isContactAuthor, sendListener.activity.officialAuth,
				((AuthorityListBean) resultData.getData()).canSendSMS());

		// The SMS check comes first, so a user with contact-send permission is still stopped if
		// SMS is checked but not allowed.
		if (sendListener.activity.isSmsChecked() && !((AuthorityListBean) resultData.getData()).canSendSMS()) {
			
			sendListener.activity.showToast(R.string.sms_send_auth_cancel);
			sendListener.activity.smsEditButton.setVisibility(View.GONE);
			// Each stopping path zeroes lastClickTime on the listener that started this send and
			// dismisses the loading dialog; only the prepareAndSend path leaves both to the send
			// flow.
			sendListener.activity.throttledClickListener.lastClickTime = 0L;
			NoticePublishActivity.dismissDialogOf(sendListener.activity, sendListener.activity.loadingDialog);
			
		} else if (isContactAuthor) {
			NoticePublishActivity.prepareAndSend(sendListener.activity);
		} else {
			sendListener.activity.throttledClickListener.lastClickTime = 0L;
			NoticePublishActivity.dismissDialogOf(sendListener.activity, sendListener.activity.loadingDialog);
			WhistleUtils.showSingleButtonDialog(sendListener.activity.context, R.string.hint, R.string.hint_user_not_have_send_notice_authority, R.string.ok, true, new FinishOnClickListener(this));
		}
	}

	@Override
	public final void onFailure(HttpTask httpTask) {
		// The base class's failure handling runs first, then the same reset as the stopping paths.
		super.onFailure(httpTask);
		sendListener.activity.throttledClickListener.lastClickTime = 0L;
		NoticePublishActivity.dismissDialogOf(sendListener.activity, sendListener.activity.loadingDialog);
	}
}
