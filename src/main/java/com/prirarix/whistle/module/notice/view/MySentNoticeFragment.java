/*
 * Shows the notices the signed-in user has sent as a swipeable list. Each NoticeBean becomes a row
 * map in sentNotices, which is shared with a HeadItemAdapter. Local pages of 45 come from
 * userDataManager and pass through onNoticesLoaded, which switches between the list and an
 * empty-state SwipeRefreshLayout and sets the load-more footer. A full refresh goes to the server
 * by HTTP GET when the network is up. Deletion either asks the server or removes the notice
 * locally through deleteNotice, which also keeps totalCount in step. Broadcast receivers are
 * registered in onCreateView and unregistered in onDestroy.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySentNoticeFragment extends BaseNoticeListFragment {

    private View rootView;
    Context context;

    int pageSize = 45;
    int totalCount;
    /**
     * The row list shared with the adapter. Every change must be followed by
     * adapter.notifyDataSetChanged to show on screen.
     */
    List<Map<String, Object>> sentNotices = new ArrayList<Map<String, Object>>();
    /**
     * These keys run in the same order as itemViewIds, with five entries each, so position i binds
     * to view i.
     */
    String[] itemKeys = new String[] {"title", "unread_tip", "time", "item_click",
            "delay_flag"};// 定时发送标记
    private int[] itemViewIds = new int[] {R.id.title, R.id.unread_tip, R.id.time, R.id.container,
            R.id.notice_sended_delayed_flag};
    int[] itemLayoutIds = new int[] { R.layout.my_send_list_item};
    private Map<Integer, String[]> keysByLayout = new HashMap<Integer, String[]>();
    private Map<Integer, int[]> viewIdsByLayout = new HashMap<Integer, int[]>();
    HeadItemAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    boolean hasMore = true;

    private BroadcastReceiver sendReceiver = new SentNoticeBroadcastReceiver(this);

    View.OnClickListener itemClickListener = new SentNoticeAddClickListener(this);

    Map<String, Object> findNoticeById(String msgId) {
        for (Map<String, Object> item : sentNotices) {
            if (((String) item.get("msg_id")).equals(msgId)) {
                return item;
            }
        }
        return null;
    }

    void sortNotices(List list) {
        Collections.sort(list, new SentNoticeMapTimeComparator(this));
    }

    /**
     * 有网络时请求服务器删除通知，否则只删除本地通知（可按设置先弹窗确认）
     */
    void requestDeleteNotice(int position) {
        // Online, the swipe menu is closed and a POST carrying aid and msg_id is sent. The
        // callback receives the row map and msg_id, so the row is not removed here. Offline, the
        // notice is deleted locally.
        if (WhistleUtils.isNetworkAvailable(getContext())) {
            listView.closeMenuAt(position);
            Map itemData = sentNotices.get(position);
            String msgId = itemData.get("msg_id").toString();
            com.prirarix.whistle.common.http.LoadingResponseCallback callback = new SentNoticeDeleteCallback(this, msgId, itemData);
            callback.setErrorMessage(R.string.del_fail);
            com.prirarix.whistle.common.http.WhistleApi api = com.prirarix.whistle.common.http.WhistleApi.getDefaultInstance();
            String aid = application.getSignedInUserId();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("aid", aid);
            params.put("msg_id", msgId);
            Type type = new com.prirarix.whistle.common.http.MsgDelOptTypeToken(api).getType();
            com.prirarix.whistle.common.http.HttpTaskPool.execute(new com.prirarix.whistle.common.http.HttpTask(
                    400013, "m=notice&a=msgDelOpt", params, callback, type, HttpRequest.HttpMethod.POST));
        } else if (!com.prirarix.whistle.common.cache.CacheUtils.getBoolean("key_show_delete_mySend_dialog", true)) {
            deleteNotice(position);
        } else {
            WhistleUtils.showCenterDialog(getContext(), R.string.hint, R.string.hint_delete_local_sended_notice, R.string.ok,
                    R.string.cancel, true, new SentNoticeDeleteDialogListener(this, position),
                    new SentNoticeCancelDialogListener(this));
        }
    }

    void postNoticeList(List list) {
        // Posted to the worker handler, so the list is converted and stored on that thread rather
        // than the caller's.
        application.workerHandler.post(new NoticeListProcessor(this, list));
    }

    void sortNoticesInOrder(List list) {
        Collections.sort(list, new NoticeTimeComparator(this));
    }

    void loadOneMoreNotice() {
        // Fetches one sent notice at the offset just past the rows already shown.
        application.userDataManager.querySentNotices(sentNotices.size(), 1, new SentNoticeLoadCallback(this));
    }

    void refreshFromServer() {
        // Offline, both loading indicators are stopped. If the list is empty, the empty-state
        // layout is shown with the no-more footer.
        if (!WhistleUtils.isNetworkAvailable(application)) {
            com.prirarix.whistle.common.widget.ToastUtils2.showNetworkError(getActivity());
            listView.finishLoading();
            refreshLayout.setRefreshing(false);
            if (sentNotices.isEmpty()) {
                refreshLayout.setVisibility(View.VISIBLE);
                listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }
        } else {
            // The empty-state layout is hidden while the server list request is in flight.
            refreshLayout.setVisibility(View.GONE);
            com.prirarix.whistle.common.http.WhistleApi api = com.prirarix.whistle.common.http.WhistleApi.getDefaultInstance();
            String aid = application.getSignedInUserId();
            MySentNoticeHttpCallback callback = new MySentNoticeHttpCallback(this);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("aid", aid);
            Type type = new com.prirarix.whistle.common.http.MsgListTypeToken(api).getType();
            com.prirarix.whistle.common.http.HttpTaskPool.execute(new com.prirarix.whistle.common.http.HttpTask(
                    400012, "m=notice&a=getMsgList", params, callback, type, HttpRequest.HttpMethod.GET));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.personal_notice_list, null);
        // init list view
        this.listView = (FanrRefreshListView) rootView.findViewById(R.id.personal_listview);
        // The list starts in the no-more state. onNoticesLoaded switches on load-more once a full
        // page arrives.
        this.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        // init tip for no any notice
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.empty_view);
        FeedbackHelper helper = this.application.feedbackHelper;
        helper.needsRestart();
        refreshLayout.setBackgroundResource(R.color.back_ground_color_f0);
        refreshLayout.setColorSchemeResources(R.color.pull_refresh_color_1);
        refreshLayout.setOnRefreshListener(new SentNoticeRefreshListener(this));
        // Each broadcast action registered here stays registered until onDestroy unregisters the
        // same receiver.
        com.prirarix.whistle.common.utils.BroadcastUtils.register(sendReceiver,
                "com.prirarix.whistle.send_new_notice",
                "com.prirarix.notice_unread_people_count_changed",
                "com.prirarix.whistle.action_notice_is_canceled");
        // init adapter
        keysByLayout.put(R.layout.my_send_list_item, itemKeys);
        viewIdsByLayout.put(R.layout.my_send_list_item, itemViewIds);
        // The two sizes are converted from density-independent units to pixels. At density 3.0
        // they become 180 and 90 px.
        adapter = new HeadItemAdapter(this.context, sentNotices, itemLayoutIds, keysByLayout, viewIdsByLayout,
                (int)(60 * WhistleUtils.getDensity(this.context)), (int)(30 * WhistleUtils.getDensity(this.context)));
        adapter.bindListener = new MySentNoticeViewBinder(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener( new MySentNoticeRefreshListener(this));
        SentNoticeMenuCreator creator = new SentNoticeMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnSwipeListener(new SentNoticeSwipeListener(this));
        listView.setOnItemClickListener(new SentNoticeItemClickListener(this));
        listView.setRefreshListener(new SentNoticeLoadMoreListener(this));
        setupScrollListeners(listView);
        // sentNotices is created with the field, so this first query starts at offset 0.
        loadMoreNotices();
        loadNotices();
        return rootView;
    }

    Map<String, Object> createSentItem(NoticeBean noticeBean) {
        hideLoading();
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("msg_id", noticeBean.getMsg_id());
        result.put("msg", noticeBean);
        result.put(itemKeys[0], noticeBean.getTitle());
        // Only one tip applies, checked in this order: scheduled, then mark, then receipt, then
        // plain unread. Mark and receipt both show the unreceipt count, and a scheduled notice
        // stores "-2" instead of text.
        if (noticeBean.isScheduleSend()) {
            result.put(itemKeys[1], "-2");
        } else if (noticeBean.isMark()) {
            result.put(itemKeys[1], this.context.getString(R.string.un_mark_tip,
                    noticeBean.getReadState().getUnreceipt_count()));
        } else if(noticeBean.isReceipt()) {
            result.put(itemKeys[1], this.context.getString(R.string.un_receipt_tip,
                    noticeBean.getReadState().getUnreceipt_count()));
        } else {
            result.put(itemKeys[1], this.context.getString(R.string.unread_tip,
                    noticeBean.getReadState().getUnread_count()));
        }
        result.put(itemKeys[2], com.prirarix.whistle.common.utils.MessageTimeUtils.formatDateTime(noticeBean.getSend_time()));
        // The click listener gets the row map itself, so it can read the stored "msg" bean later.
        result.put(itemKeys[3], new SentNoticeItemClickListener2(this, result));
        //定时发送
        result.put(itemKeys[4], noticeBean.isScheduleSend());
        return result;
    }

    final void loadMoreNotices() {
        application.userDataManager.querySentNotices(sentNotices.size(), pageSize,
                new MySentNoticeLoadListener(this));
    }

    final void deleteNotice(int position) {
        listView.closeMenuAt(position);
        Map<String, Object> itemData = sentNotices.get(position);
        String msgId = itemData.get("msg_id").toString();
        application.userDataManager.deleteSentNotice(msgId);
        // totalCount drops by one for each local delete, and the no-more check uses the new value.
        // For example, 46 becomes 45, which is at most pageSize, so loading more stops.
        this.totalCount--;
        sentNotices.remove(itemData);
        adapter.notifyDataSetChanged();
        if (this.totalCount <= pageSize)  {
            listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
        // Once the last row is gone, load-more is disabled and the empty-state layout takes the
        // list's place.
        if (sentNotices.size() <= 0) {
            listView.setLoadMoreEnabled(false);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.prirarix.whistle.common.utils.BroadcastUtils.unregister(sendReceiver);
    }

    void onNoticesLoaded(int total, List list) {
        com.prirarix.whistle.common.utils.AppLogger.debug("mq", "totalCount :" + total + "  messageList:" + list);
        List<Map<String, Object>> newItems = new ArrayList<Map<String, Object>>();
        // Each bean is converted before any view state changes. createSentItem hides the loading
        // view on each call.
        for (int index = 0; index < list.size(); index++) {
            newItems.add(createSentItem((NoticeBean) list.get(index)));
        }
        listView.finishLoading();
        // Both lists empty means nothing was shown before and nothing arrived, so the empty state
        // is shown.
        if (sentNotices.size() <= 0 && newItems.size() <= 0) {
            listView.setLoadMoreEnabled(false);
            hideLoading();
            refreshLayout.setVisibility(View.VISIBLE);
            listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            adapter.notifyDataSetChanged();
        } else {
            hideLoading();
            refreshLayout.setVisibility(View.GONE);
            listView.setLoadMoreEnabled(true);
            // There were rows already but the page came back empty: a short toast is shown and the
            // list moves to the no-more state.
            if (sentNotices.size() > 0 && newItems.size() <= 0) {
                com.prirarix.whistle.common.widget.ToastUtils2.makeText("\u6ca1\u6709\u66f4\u591a\u901a\u77e5\u4e86", Toast.LENGTH_SHORT).show();
                listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                adapter.notifyDataSetChanged();
            } else {
                // The total passed in is compared with the page size of 45. For example, a total
                // of 30 means no further page, while 45 or more shows the load-more footer.
                if (total < pageSize) {
                    listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                } else {
                    listView.showLoadMore();
                }
                // New rows are appended after the existing ones. No sorting happens here.
                sentNotices.addAll(newItems);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
