package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.MessageTimeUtils;
import com.prirarix.whistle.common.utils.SignatureUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The notices the user collected, the last collected first, a page at a time. A row opens the
 * notice; its swipe menu relays it (with notice authority) or drops it from the collection.
 */
public class MyCollectedNoticeFragment extends BaseNoticeListFragment {
    static final int PAGE_SIZE = 20;

    /** Each key pairs position by position with viewIds; keys[2] holds the row's click listener. */
    String[] keys = new String[]{"noticeTitle", "time", "itemClick", "signature", "imgSign", "fileSign",
            "activityLocation", "activityTime", "activityPanel", "activityLocationPlus", "paddingSignature",
            "receiptSign"};
    int[] viewIds = new int[]{R.id.tv_notice_title, R.id.tv_datetime, R.id.container, R.id.tv_notice_signature,
            R.id.img_sign, R.id.file_sign, R.id.activity_location, R.id.activity_time,
            R.id.activity_location_time_panel, R.id.activity_location_plus, R.id.signature_panel, R.id.receipt_sign};
    List<Map<String, Object>> collectedItems = new ArrayList<Map<String, Object>>();
    HeadItemAdapter adapter;
    boolean relayAllowed;
    /** Flipped by each pull to refresh. */
    boolean refreshFlag;
    /** The notice whose receivers are being chosen for a relay (request 12). */
    NoticeBean relayNotice;
    Dialog loadingDialog;
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private BroadcastReceiver collectReceiver = new NoticeCollectReceiver(this);

    static Map<String, Object> findCollectedMap(MyCollectedNoticeFragment fragment, String msgId) {
        for (Map<String, Object> item : fragment.collectedItems) {
            if (item.get("msg_id").equals(msgId)) {
                return item;
            }
        }
        return null;
    }

    static Map<String, Object> convertToMap(MyCollectedNoticeFragment fragment, NoticeBean notice) {
        NoticeContentBean content = WhistleUtils.gson.fromJson(notice.getMsg_content(), NoticeContentBean.class);
        if (content == null) {
            content = new NoticeContentBean();
        }
        String[] keys = fragment.keys;
        boolean noLocation = TextUtils.isEmpty(content.getLocation());
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("msg_id", notice.getMsg_id());
        item.put("delayNotice", notice);
        item.put(keys[0], notice.getTitle());
        item.put(keys[1], MessageTimeUtils.formatDateTime(notice.getSend_time()));
        item.put(keys[2], new NoticeItemClickListener2(fragment, notice));
        item.put(keys[3], SignatureUtils.getDisplaySignature(fragment.context, content.getSignature()));
        item.put(keys[4], content.getImg_path() == null ? 0 : content.getImg_path().size());
        item.put(keys[5], content.getFile() == null ? 0 : content.getFile().size());
        item.put(keys[6], noLocation ? "" : "[" + content.getLocation());
        item.put(keys[7], content.getTime() > 0 ? fragment.dateFormat.format(content.getTime()) : "");
        item.put(keys[8], noLocation && content.getTime() == 0);
        item.put(keys[9], noLocation);
        item.put(keys[10], noLocation && content.getTime() == 0);
        item.put(keys[11], notice.isReceipt());
        return item;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.notice_history_layout, null);
        relayAllowed = application.canSendNotice;
        loadingView.setEmptyText(R.string.notice_collected_list_is_null);
        listView = (FanrRefreshListView) rootView.findViewById(R.id.notice_list_history);
        listView.setSelector(new ColorDrawable(0));
        Map<Integer, String[]> keysByLayout = new HashMap<Integer, String[]>();
        keysByLayout.put(R.layout.item_my_received_notice, keys);
        Map<Integer, int[]> idsByLayout = new HashMap<Integer, int[]>();
        idsByLayout.put(R.layout.item_my_received_notice, viewIds);
        adapter = new HeadItemAdapter(context, collectedItems, new int[]{R.layout.item_my_received_notice},
                keysByLayout, idsByLayout, 0, 0);
        adapter.bindListener = new NoticeViewSetter(this);
        listView.setAdapter(adapter);
        listView.setMenuCreator(new CollectedNoticeMenuCreator(this));
        listView.setOnSwipeListener(new CollectedNoticeMenuListener(this));
        listView.setOnItemClickListener(new CollectedItemClickListener(this));
        listView.setRefreshListener(new RefreshHandler(this));
        listView.setOnRefreshListener(new CollectedNoticeRefreshListener(this));
        setupScrollListeners(listView);
        BroadcastUtils.register(collectReceiver, "com.prirarix.whistle.notice_cancel_collect",
                "com.prirarix.whistle.notice_collect", "com.prirarix.whistle.action_notice_authority_changed");
        loadData();
        return rootView;
    }

    /** Reloads from the first row; the rows are replaced once the page is there. */
    final void loadData() {
        refreshing = true;
        application.userDataManager.queryCollectedNotices(0, PAGE_SIZE, new CollectedNoticesCallback(this));
    }

    /** The next page is added to the rows, even after the tab was shown again. */
    final void loadMore() {
        refreshing = false;
        application.userDataManager.queryCollectedNotices(collectedItems.size(), PAGE_SIZE, new CollectedNoticesCallback(this));
    }

    /** A row came into an empty list: the empty state goes. */
    final void updateList() {
        hideLoading();
    }

    /** Relays relayNotice to the receivers just chosen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 12 || resultCode != Activity.RESULT_OK || relayNotice == null) {
            return;
        }
        NoticeCacheManager manager = application.getNoticeCacheManager();
        String code = manager.generateCode(110);
        String filter = NoticeCacheManager.getChannelId();
        String receivers = manager.getReceiverJson();
        manager.clearSelection();
        String text = getString(R.string.notice_specific) + relayNotice.getTitle();
        if (text.length() > 90) {
            text = text.substring(0, 90) + "...";
        }
        String opt = relayNotice.getReceipt_opt_json();
        loadingDialog = WhistleUtils.showLoadingDialog(context, getString(R.string.msg_is_relaying), false);
        LoadingResponseCallback callback = new RelayCallback(this);
        callback.setErrorMessage(R.string.notice_relay_failed);
        WhistleApi.getInstance(context).sendAuthMsgInfo(application.getCurrentUser().getUser_id(), text,
                URLEncoder.encode(relayNotice.getMsg_content()), URLEncoder.encode(relayNotice.getTitle()),
                Long.toString(System.currentTimeMillis() / 1000), "1", code, receivers, "0",
                String.valueOf(relayNotice.getIs_receipt()), opt == null ? "" : URLEncoder.encode(opt), filter, callback);
        relayNotice = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregister(collectReceiver);
    }
}
