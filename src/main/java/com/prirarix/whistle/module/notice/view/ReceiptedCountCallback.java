/*
 * Handles one page of receipted users. On success it stores the receipted count in the fragment's
 * readState and in userDataManager under the message id. It stamps update_time and takes the
 * server's send flag. In every case it passes the outcome to handleLoadResult.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

import java.util.List;

final class ReceiptedCountCallback extends ResponseCallback {
	final ReceiptCountLoader fragment;
	final boolean refresh;

	ReceiptedCountCallback(ReceiptCountLoader fragment, boolean refresh) {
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
			int count = state.getReceipted_count();
			list = state.getReceipted_usrlist();
			
			// A changed send flag is kept only on the fragment; unlike UnreceiptCountCallback, it
			// is not written to readState or userDataManager.
			if (fragment.listType != state.getIsSendFlag()) {
				fragment.listType = state.getIsSendFlag();
			}
			
			fragment.readState.setReceipted_count(count);
			fragment.readState.setUpdate_time(System.currentTimeMillis());
			fragment.application.userDataManager.setReceiptedCount(fragment.noticeBean.getMsg_id(), count);
		}
		// On failure list and state are still null, and readState is left unchanged.
		fragment.handleLoadResult(success, list, state, refresh);
	}
}
