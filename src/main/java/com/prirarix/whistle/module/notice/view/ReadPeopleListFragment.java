package com.prirarix.whistle.module.notice.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.MsgReadStateTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.Constants;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The people who have read a sent notice (isReadedList) or not yet, 15 at a time, under their
 * count; a tap shows a person's card. The unread count goes out to the sent list.
 */
public class ReadPeopleListFragment extends ReceiptListBaseFragment implements HeadItemAdapter.HeadItemBindListener,
        AdapterView.OnItemClickListener {
    static final String[] KEYS = {"head", "title", "showArrow"};
    static final int[] VIEW_IDS = {R.id.ch_common_list_single_line_head, R.id.tv_common_list_single_title,
            R.id.iv_common_list_single_arrow};

    boolean isReadedList;
    /** The caption over the list of those who have not read it yet. */
    String unreadListLabel = "未读人员名单";
    /** The next load starts again from the first person. */
    boolean isRefresh = true;
    /** The server's send flag of the notice: 0 while a timed notice waits. */
    int listType = 1;
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    HeadItemAdapter adapter;
    FanrRefreshListView listView;
    TextView totalCountView;
    TextView smsStatusView;
    TextView emptyView;

    /** Used when the system re-creates the fragment: isReadedList comes back from the arguments. */
    public ReadPeopleListFragment() {
    }

    public ReadPeopleListFragment(boolean isReadedList) {
        this.isReadedList = isReadedList;
        Bundle args = new Bundle();
        args.putBoolean("isReadedList", isReadedList);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isReadedList = getArguments().getBoolean("isReadedList");
        takeNotice();
        View view = inflater.inflate(R.layout.fragment_read_people, container, false);
        totalCountView = (TextView) view.findViewById(R.id.read_people_total);
        ((TextView) view.findViewById(R.id.read_people_label)).setText(isReadedList ? "" : unreadListLabel);
        smsStatusView = (TextView) view.findViewById(R.id.read_people_sms);
        emptyView = (TextView) view.findViewById(R.id.read_people_empty);
        emptyView.setText(getEmptyTextRes());
        listView = (FanrRefreshListView) view.findViewById(R.id.read_people_list);
        adapter = new HeadItemAdapter(context, dataList, new int[]{R.layout.item_list_common_single_header},
                Collections.singletonMap(R.layout.item_list_common_single_header, KEYS),
                Collections.singletonMap(R.layout.item_list_common_single_header, VIEW_IDS), 0, 0);
        adapter.bindListener = this;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setRefreshListener(new ReadPeopleLoadMoreListener(this));
        updateTotalCount();
        reload();
        return view;
    }

    @Override
    final void reload() {
        isRefresh = true;
        loadData(true);
    }

    protected void updateTotalCount() {
        int count = isReadedList ? readState.getCount() - readState.getUnread_count() : readState.getUnread_count();
        totalCountView.setText(readState.getUpdate_time() > 0
                ? context.getString(R.string.total_count, Math.max(count, 0)) : "暂无数据");
    }

    protected int getEmptyTextRes() {
        return isReadedList ? R.string.read_people_list_is_null : R.string.all_receivers_has_read;
    }

    /** One page of who has read the notice, or who has not, from the start when refresh. */
    protected void loadData(boolean refresh) {
        WhistleApi api = WhistleApi.getDefaultInstance();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("msg_id", activity.notice.getMsg_id());
        params.put("offset", String.valueOf(isRefresh ? 0 : dataList.size()));
        params.put("limit", "15");
        HttpTaskPool.execute(new HttpTask(isReadedList ? 100026 : 100025, isReadedList
                ? "m=receipt&a=countMsgReceiptEdState" : "m=receipt&a=countMsgUnReceiptState", params,
                new ReadPeopleCallback(this, refresh), new MsgReadStateTypeToken(api).getType(), HttpRequest.HttpMethod.GET));
    }

    /** Shows a loaded page (replacing the list on a refresh) and reports the load to the activity. */
    final void handleLoadResult(boolean success, List<UserBean> users, MsgReadState state, boolean refresh) {
        isRefresh = false;
        if (success) {
            if (refresh) {
                dataList.clear();
            }
            if (users != null) {
                for (UserBean user : users) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put(KEYS[0], user);
                    item.put(KEYS[1], user.getName());
                    item.put(KEYS[2], false);
                    dataList.add(item);
                }
            }
            adapter.notifyDataSetChanged();
            if (!isReadedList && state != null) {
                updateSmsStatus(state);
            }
            if (users == null || users.size() < 15) {
                listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            } else {
                listView.showLoadMore();
            }
        }
        listView.finishLoading();
        emptyView.setVisibility(success && dataList.isEmpty() ? View.VISIBLE : View.GONE);
        updateTotalCount();
        activity.onRefreshFinished(success, activity.actLoadingView.getVisibility() == View.VISIBLE);
    }

    /** Tells the sent list the notice's new count of people still to read (or to receipt). */
    final void broadcastUnreadCount(int count, int sendFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("msg_id", noticeBean.getMsg_id());
        bundle.putInt("unreadCount", count);
        bundle.putInt("sendFlag", sendFlag);
        bundle.putBoolean("is_receipt", noticeBean.isReceipt());
        bundle.putBoolean("is_mark", noticeBean.isMark());
        BroadcastUtils.send("com.prirarix.notice_unread_people_count_changed", bundle);
    }

    /** With an SMS to the unread (sms_status 1), its time and whether it went out. */
    final void updateSmsStatus(MsgReadState state) {
        smsStatusView.setVisibility(state.getSms_status() == 1 ? View.VISIBLE : View.GONE);
        smsStatusView.setText((state.getSend_status() == 1 ? "短信已于" : "短信将于")
                + Constants.DATE_TIME_FORMAT.format(state.getSms_time() * 1000L) + "发送给未读人员");
    }

    @Override
    public boolean bindView(View view, Object data, Object item) {
        if (view instanceof CustomHeadView && data instanceof UserBean) {
            ((CustomHeadView) view).setUser((UserBean) data);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WhistleUtils.showUserInfoCard(context, (UserBean) dataList.get(position).get(KEYS[0]));
    }
}
