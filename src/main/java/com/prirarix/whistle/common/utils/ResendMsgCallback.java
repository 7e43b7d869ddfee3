/*
 * Handles the server reply listing messages to resend. It records on listener whether the reply
 * was ok, gathers message, app and system ids into one list, and starts loadMessageInfo with a
 * ResendFinishCallback that triggers the refresh callback. A failed reply or an empty list runs
 * that finish callback at once.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.common.entity.ResendMsgInfoResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.manager.RefreshManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the reply listing messages to resend. Message, app and system ids go to loadMessageInfo
 * together; conversation ids go to fetchMessageInfo separately.
 */
final class ResendMsgCallback extends ResponseCallback {
		final RefreshManager.ResendResult listener;
		final RefreshManager.RefreshCallback completeCallback;
		
		ResendMsgCallback(RefreshManager.ResendResult resendResult, RefreshManager.RefreshCallback refreshCallback) {
			super();
			listener = resendResult;
			completeCallback = refreshCallback;
		}
	    
	    @Override
	    public final void onResponse(HttpTask task) {
	        DataObject dataObject = (DataObject) task.data;
			// Set before any loading starts, so it reflects the reply itself.
			listener.success = dataObject.isOk();

	        ResponseCallback finishCallback = new ResendFinishCallback(this);

	        if (dataObject.isOk()) {
	            ResendMsgInfoResultBean resultBean = (ResendMsgInfoResultBean) dataObject.getData();
	            AppLogger.debug("mq", "reSendMsgInfo   msgId:" + resultBean.getMsg_id());
	            List<String> msgIds = new ArrayList<>();
	            // The msg_id and app_msg_id lists must be non-null; only sys_msg_id is
	            // null-checked, through CollectionUtils.
	            if (!resultBean.getMsg_id().isEmpty()) {
					msgIds.addAll(resultBean.getMsg_id());
	            }
	            
	            if (!resultBean.getApp_msg_id().isEmpty()) {
					msgIds.addAll(resultBean.getApp_msg_id());
	            }
	            
	            if (!CollectionUtils.isEmpty(resultBean.getSys_msg_id())) {
					msgIds.addAll(resultBean.getSys_msg_id());
	            }
	            // Order is messages, app, system: msg [a, b], app [c], sys null gives [a, b, c].
	            boolean hasMsgIds = !msgIds.isEmpty();
	            boolean hasConverMsgIds = !resultBean.getConver_msg_id().isEmpty();
				
				// The finish callback runs after the IM resend, or at once when there are no ids.
				// It never waits for fetchMessageInfo.
				if (hasMsgIds) {
					// loadMessageInfo gets its own copy, so msgIds is untouched by whatever it
					// does with the list.
					WhistleUtils.loadMessageInfo(new ArrayList<>(msgIds), finishCallback);
				} else {
					finishCallback.onResponse(task);
				}
				
				if (hasConverMsgIds) {
	                WhistleUtils.fetchMessageInfo(resultBean.getConver_msg_id());
	            }
	        } else {
	            finishCallback.onResponse(task);
	        }
	    }
	}
