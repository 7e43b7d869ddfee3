package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prirarix.whistle.common.entity.ReceiptOptBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.UnReceiptOptInfoToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The receipt options of a sent notice, each with how many people chose it; a tap lists who chose
 * it with their remarks (NoticeReceiptReplyListActivity).
 */
public class ReceiptOptFragment extends ReceiptListBaseFragment implements AdapterView.OnItemClickListener {
    List<String> options = new ArrayList<String>();
    int[] counts;
    ArrayAdapter<String> adapter;
    /** Options whose count has not come back yet. */
    int pending;
    boolean failed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        takeNotice();
        ReceiptOptBean receiptOpt = WhistleUtils.gson.fromJson(noticeBean.getReceipt_opt_json(), ReceiptOptBean.class);
        options.clear();
        if (receiptOpt != null && receiptOpt.getReceipt_opt_ary() != null) {
            options.addAll(receiptOpt.getReceipt_opt_ary());
        }
        counts = new int[options.size()];
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        reload();
        return listView;
    }

    /** Asks for the count of each option. */
    @Override
    final void reload() {
        pending = options.size();
        failed = false;
        Arrays.fill(counts, -1);
        showOptions();
        if (pending == 0) {
            activity.onRefreshFinished(true, activity.actLoadingView.getVisibility() == View.VISIBLE);
        }
        WhistleApi api = WhistleApi.getDefaultInstance();
        for (int i = 0; i < options.size(); i++) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("msg_id", noticeBean.getMsg_id());
            params.put("limit", "0");
            params.put("offset", "0");
            params.put("receipt_opt", String.valueOf(i));
            HttpTaskPool.execute(new HttpTask(100048, "m=receipt&a=getReceiptOptInfoDetail", params,
                    new ReceiptOptCountCallback(this, i), new UnReceiptOptInfoToken(api).getType(), HttpRequest.HttpMethod.POST));
        }
    }

    /** A count of -1 is a failed request; the last answer reports the load to the activity. */
    final void onCountLoaded(int index, int count) {
        counts[index] = count;
        failed |= count < 0;
        showOptions();
        if (--pending == 0) {
            activity.onRefreshFinished(!failed, activity.actLoadingView.getVisibility() == View.VISIBLE);
        }
    }

    final void showOptions() {
        adapter.clear();
        for (int i = 0; i < options.size(); i++) {
            adapter.add("选项" + (i + 1) + "：" + options.get(i) + (counts[i] >= 0 ? "（" + counts[i] + "人）" : ""));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, NoticeReceiptReplyListActivity.class);
        intent.putExtra("INTENT_RECEIPT_REPLY_MSG_ID", noticeBean.getMsg_id());
        intent.putExtra("INTENT_RECEIPT_REPLY_RECEIPT_OPT", options.get(position));
        intent.putExtra("INTENT_RECEIPT_REPLY_RECEIPT_OPT_ID", String.valueOf(position));
        intent.putExtra("INTENT_RECEIPT_REPLY_INDEX", position);
        intent.putExtra("IS_SCHEDULE_SEND", readState.getIsSendFlag() == 0);
        intent.putExtra("IS_SERVER_DELETE", readState.getDelete_flag() == 1);
        startActivity(intent);
    }
}
