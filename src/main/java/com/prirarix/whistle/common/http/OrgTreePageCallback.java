package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.OrgTreeBean;

/**
 * 组织结构 分页查数据处理
 */
public final class OrgTreePageCallback extends ResponseCallback {
	
	/** The client. */
	final WhistleApi client;
	
	/** The limit. */
	final int limit;
	
	/** The search str. */
	final String searchStr;
	
	/** The offset. */
	final int offset;
	
	/** The callback. */
	final ResponseCallback callback;
	
	/**
	 * Instantiates a new org tree page callback.
	 *
	 * @param client the client
	 * @param searchStr the search str
	 * @param offset the offset
	 * @param callback the callback
	 */
	public OrgTreePageCallback(WhistleApi client, String searchStr, int offset, ResponseCallback callback) {
		this.client = client;
		this.limit = 100; //每页取出的数目
		this.searchStr = searchStr;
		this.offset = offset;
		this.callback = callback;
	}

	@Override
	public final void onResponse(HttpTask task) {
		DataObject<OrgTreeBean> result = (DataObject<OrgTreeBean>) task.data;
        if (result.isOk()) {
            OrgTreeBean data = result.getData();
            data.setLimit(limit);
            data.setSearchStr(searchStr);
            data.setOffset(offset);
        }
        callback.onResponse(task);
	}
}
