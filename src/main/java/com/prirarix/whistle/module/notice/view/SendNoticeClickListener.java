/*
 * Starts a notice send on a throttled click. Without a network it shows a toast and zeroes its own
 * lastClickTime. With a network it shows a sending dialog and requests the user's authority, and
 * SendAuthorityCallback decides what follows.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class SendNoticeClickListener extends ThrottledClickListener {
	final NoticePublishActivity activity;

	SendNoticeClickListener(NoticePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onThrottledClick(View v) {
		// Registering itself on the activity is what lets SendAuthorityCallback reach this
		// listener and zero its lastClickTime.
		activity.throttledClickListener = this;
		if (!WhistleUtils.isNetworkAvailable(activity.context)) {
            ToastUtils2.makeText(activity.context.getString(R.string.network_Unavailable), Toast.LENGTH_SHORT).show();
            activity.throttledClickListener.lastClickTime = 0L;
        } else {
        	// The dialog is kept on the activity so the authority and compression callbacks can
        	// dismiss it.
        	activity.loadingDialog = WhistleUtils.showLoadingDialog(activity.context, activity.context.getString(R.string.msg_is_sending), false);
        	WhistleApi.getDefaultInstance().getUserAuthority(0, new SendAuthorityCallback(this));
        }
	}
}
