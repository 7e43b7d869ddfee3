/*
 * Wraps another callback for message-info responses. When the result is OK, it multiplies each
 * message's send and create times by 1000 and stamps the receive time with the current clock. It
 * then always forwards the task to the wrapped callback, even when the result is not OK.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;

/**
 * 将消息的发送和创建时间换算为毫秒，并记录接收时间
 */
final class MessageTimeCallback extends ResponseCallback {

	/** The client. */
	final WhistleApi client;
	
	/** The callback. */
	final ResponseCallback callback;
	
	/**
	 * Instantiates a new message time callback.
	 *
	 * @param client the client
	 * @param callback the callback
	 */
	MessageTimeCallback(WhistleApi client, ResponseCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public final void onResponse(HttpTask task) {
		DataObject<GetMessageInfoResult> result = (DataObject<GetMessageInfoResult>) task.data;
		if (result.isOk()) {
            for (NoticeBean msg : result.getData().getMsg_info()){
                // Example: a send time of 1500000000 becomes 1500000000000, the same millisecond
                // unit as the receive time stamped below.
                msg.setSend_time(msg.getSend_time() * 1000L);
                msg.setCreate_time(msg.getCreate_time() * 1000L);
                msg.setRecv_time(System.currentTimeMillis());
            }
		}
		callback.onResponse(task);
	}
}
