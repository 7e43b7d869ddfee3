/*
 * Handles one page of unreceipted users. On success it compares the new count and send flag with
 * the fragment's, and writes any change to userDataManager under the message id. It then updates
 * readState and broadcasts the new count with the flag. In every case it hands the outcome to
 * handleLoadResult.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

import java.util.List;

final class UnreceiptCountCallback extends ResponseCallback {
	final ReceiptCountLoader fragment;
	final boolean refresh;

	UnreceiptCountCallback(ReceiptCountLoader fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public final void onResponse(HttpTask httpTask) {
		List<UserBean> list = null;
		MsgReadState state = null;
		final DataObject resultData = (DataObject) httpTask.data;
		final boolean success = resultData.isOk();
		if (success) {
			state = (MsgReadState) resultData.getData();
			// oldCount is read before readState is overwritten below; e.g. old 5 and new 3 writes
			// 3 to the cache, while equal counts skip the write.
			int oldCount = fragment.readState.getUnreceipt_count();
			int newCount = state.getUnreceipt_count();
			list = state.getUnreceipt_usrlist();
			
			if (oldCount != newCount) {
				fragment.application.userDataManager.setUnreadCount(fragment.noticeBean.getMsg_id(), newCount);
			}
			
			if (fragment.listType != state.getIsSendFlag()) {
				fragment.listType = state.getIsSendFlag();
				// Unlike the receipted callback, a changed send flag here is persisted per message
				// and also stored in readState.
				fragment.application.userDataManager.setSendFlag(fragment.noticeBean.getMsg_id(), fragment.listType);
			}
			
			fragment.readState.setUnreceipt_count(newCount);
			fragment.readState.setIsSendFlag(fragment.listType);
			fragment.readState.setUpdate_time(System.currentTimeMillis());
			// The broadcast carries the new count and listType, which may just have been updated.
			fragment.broadcastUnreadCount(newCount, fragment.listType);
		}
		// On failure list and state are null, and readState, the cache and the broadcast are all
		// skipped.
		fragment.handleLoadResult(success, list, state, refresh);
	}
}
