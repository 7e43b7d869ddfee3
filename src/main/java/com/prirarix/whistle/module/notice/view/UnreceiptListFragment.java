/*
 * List of receivers who have not yet sent a receipt for a notice, built on ReadPeopleListFragment
 * with false passed to it. loadData requests 15 rows at a time for the notice's message id and
 * hands the reply to UnreceiptListCallback, which fills readState. updateTotalCount shows the
 * counts only after that state has an update time.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.UnReceiptOptInfoToken;
import com.prirarix.whistle.common.http.WhistleApi;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 未回执人员list列表页面
 *
 */
public final class UnreceiptListFragment extends ReadPeopleListFragment {

    public UnreceiptListFragment() {
        super(false);
        unreadListLabel = "查看未回复通知名单";
    }

    @Override
    protected final void updateTotalCount() {
        if (readState.getUpdate_time() > 0) {
            // A negative total is shown as 0: 3 unreceipted with a count of -1 renders a total of
            // 0.
            totalCountView.setText(context.getString(R.string.unreceipt_count_with_total,
                    readState.getUnreceipt_count(), Math.max(readState.getCount(), 0)));
        } else {
            totalCountView.setText("暂无数据");
        }
    }

    @Override
    protected final int getEmptyTextRes() {
        return R.string.all_receivers_has_receipted;
    }

    @Override
    protected final void loadData(boolean isRefresh) {
        WhistleApi api = WhistleApi.getDefaultInstance();
        String msgId = activity.notice.getMsg_id();
        // When the fragment's isRefresh flag is set, loading restarts at offset 0; otherwise it
        // continues after the rows already held, so 30 rows asks for rows 30 to 44.
        int offset = this.isRefresh ? 0 : dataList.size();
        UnreceiptListCallback callback = new UnreceiptListCallback(this, isRefresh);
        HashMap<String, String> params = new HashMap<>();
        params.put("msg_id", msgId);
        params.put("offset", String.valueOf(offset));
        params.put("limit", "15");
        Type type = new UnReceiptOptInfoToken(api).getType();
        // The task runs as a GET through HttpTaskPool, and UnReceiptOptInfoToken supplies the type
        // the response is parsed into.
        HttpTask task = new HttpTask(100028,
                "m=receipt&a=getReceiptNoOptInfoForApp", params,
                callback, type,
                HttpRequest.HttpMethod.GET);
        HttpTaskPool.execute(task);
    }
}
