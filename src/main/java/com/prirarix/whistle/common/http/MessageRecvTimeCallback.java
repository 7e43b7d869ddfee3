package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;

/**
 * 设置收到的时间
 */
public final class MessageRecvTimeCallback extends ResponseCallback {

	/** The client. */
	final WhistleApi client;
	
	/** The callback. */
	final ResponseCallback callback;
	
	/**
	 * Instantiates a new message recv time callback.
	 *
	 * @param client the client
	 * @param callback the callback
	 */
	public MessageRecvTimeCallback(WhistleApi client, ResponseCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public final void onResponse(HttpTask task) {
		DataObject<GetMessageInfoResult> result = (DataObject<GetMessageInfoResult>) task.data;
		if (result.isOk()) {
            for (NoticeBean msg : result.getData().getMsg_info()){
                msg.setSend_time(msg.getSend_time() * 1000L);
                msg.setRecv_time(System.currentTimeMillis());
            }
		}
		callback.onResponse(task);
	}
}
