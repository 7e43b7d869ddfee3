/*
 * Fragment that lists and pages either the receipted or the unreceipted users of one notice,
 * chosen by isReadedList. loadData sends a GET for the notice's msg_id, 15 rows at a time. The
 * matching callback updates readState and calls handleLoadResult. updateTotalCount shows the count
 * kept in readState.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.MsgReadStateTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class ReceiptCountLoader extends ReadPeopleListFragment {

	/** Used when the system re-creates the fragment. */
	public ReceiptCountLoader() {
	}

	public ReceiptCountLoader(boolean isReadedList) {
		super(isReadedList);
	}

	@Override
	protected final void updateTotalCount() {
		// The callbacks stamp update_time on each successful response; a value of 0 or less shows
		// the fixed no-data text instead of a count.
		if (readState.getUpdate_time() > 0L) {
			// A negative count is clamped to 0, e.g. -1 shows as 0.
			totalCountView.setText(context.getString(R.string.total_count, Integer.valueOf(isReadedList ?
					Math.max(0, readState.getReceipted_count()) :
						Math.max(readState.getUnreceipt_count(), 0))));
		} else {
			totalCountView.setText("暂无数据");
		}
	}

	@Override
	protected final void loadData(boolean refresh) {
		if (isReadedList) {
			WhistleApi api = WhistleApi.getDefaultInstance();
			String msgId = activity.notice.getMsg_id();
			// The offset follows the isRefresh field, not the refresh parameter: with isRefresh
			// false and 30 rows loaded the offset is 30, otherwise it is 0.
			int offset = isRefresh ? 0 : dataList.size();
			// refresh is kept by the callback and forwarded to handleLoadResult.
			ReceiptedCountCallback callback = new ReceiptedCountCallback(this, refresh);
			HashMap<String, String> params = new HashMap<>();
			params.put("msg_id", msgId);
			params.put("offset", String.valueOf(offset));
			params.put("limit", "15");
			Type type = new MsgReadStateTypeToken(api).getType();
			// This task id and endpoint go with ReceiptedCountCallback; the else branch differs
			// only in id 100025, the unreceipt endpoint and UnreceiptCountCallback.
			HttpTaskPool.execute(new HttpTask(100026, "m=receipt&a=countMsgReceiptEdState", params, callback,
					type, HttpRequest.HttpMethod.GET));
		} else {
			WhistleApi api = WhistleApi.getDefaultInstance();
			String msgId = activity.notice.getMsg_id();
			int offset = isRefresh ? 0 : dataList.size();
			UnreceiptCountCallback callback = new UnreceiptCountCallback(this, refresh);
			HashMap<String, String> params = new HashMap<>();
			params.put("msg_id", msgId);
			params.put("offset", String.valueOf(offset));
			params.put("limit", "15");
			Type type = new MsgReadStateTypeToken(api).getType();
			HttpTaskPool.execute(new HttpTask(100025, "m=receipt&a=countMsgUnReceiptState", params, callback,
					type, HttpRequest.HttpMethod.GET));
		}
	}
}
