/*
 * Lists the users who picked one receipt option of a notice, fetched from the server 45 at a time.
 * onCreate reads the message id, option text, option id and option index from the intent. It then
 * wires a HeadItemAdapter over `items`, using a one-line or two-line row layout for each user.
 * loadReceipts posts a request whose offset is the current `items` size, and addReceiptUsers
 * appends a page of users to `items` and refreshes the adapter. When the notice is marked as
 * deleted on the server, an empty state is shown, and no request is made and no cancel receiver is
 * registered.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.UnReceiptOptInfoToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.ListViewUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回执 回复列表
 * 
 */
public class NoticeReceiptReplyListActivity extends SwipeBackActivity {

    /**
     * Registered in onCreate only when the notice is not server-deleted; onDestroy unregisters it
     * in every case.
     */
    private BroadcastReceiver cancelReceiver = new NoticeCanceledReceiver(this);;

    private HeadItemAdapter.HeadItemBindListener adapterListener = new ReceiptReplyHeadBinder(this);

    String msgId;

    private String receiptOpt;

    private String receiptOptId;

    private int replyIndex;

    FanrRefreshListView listView;

    /**
     * Each row is a key-to-value map read by the adapter; the list size doubles as the paging
     * offset in loadReceipts.
     */
    List<Map<String, Object>> items;

    HeadItemAdapter adapter;

    boolean scheduleSend;

    private boolean serverDeleted; // 通知已在服务端删除

    // 通知消息列表header r.layout id
    private final static int[] headerLayouts = { R.layout.item_list_common_single_header,
            R.layout.item_list_common_double_header };

    /**
     * Matched position by position with singleViewIds: head, title, showArrow and onItemClick bind
     * to the head view, title text, arrow and container.
     */
    static final String[] singleKeys = { "head", "title", "showArrow", "onItemClick" };

    static final String[] doubleKeys = { "head", "title", "desc", "showArrow", "onItemClick" };

    private static final int[] singleViewIds = { R.id.ch_common_list_single_line_head, R.id.tv_common_list_single_title,
            R.id.iv_common_list_single_arrow, R.id.container };

    /**
     * Same pairing for two-line rows, with desc bound to the second text line.
     */
    private static final int[] doubleViewIds = { R.id.ch_common_list_double_line_head,
            R.id.tv_common_list_double_title, R.id.tv_common_list_double_desc, R.id.iv_common_list_double_arrow, R.id.container };

    /**
     * 将回复用户加入列表，有回复内容的用双行样式显示
     */
    static void addReceiptUsers(NoticeReceiptReplyListActivity activity, List<UserBean> users) {
        // The row that was last before this batch no longer ends the list, so it now gets the
        // normal divider indent.
        if (!activity.items.isEmpty() && !users.isEmpty()) {
            activity.items.get(activity.items.size() - 1).put("divider_padding", DensityUtils2.getDividerPadding(activity));
        }
        for (int i = 0; i < users.size(); i++) {
            UserBean user = users.get(i);
            String optInfo = user.getReceipt_opt_info();
            // 最后一项不留分割线缩进
            int dividerPadding = i == users.size() - 1 ? 0 : DensityUtils2.getDividerPadding(activity);
            Map<String, Object> item = new HashMap<String, Object>();
            // An empty reply, or the literal text "null" in any case, counts as no reply and gives
            // a one-line row.
            if (!TextUtils.isEmpty(optInfo) && !"null".equals(optInfo.toLowerCase())) {
                item.put(doubleKeys[0], user);
                item.put(doubleKeys[1], user.getName());
                // The reply text is decoded from URL form before it is shown as the second line.
                item.put(doubleKeys[2], URLDecoder.decode(user.getReceipt_opt_info()));
                item.put(doubleKeys[3], false);
                item.put(doubleKeys[4], new ReceiptUserDescClickListener(activity, user));
                item.put("divider_padding", dividerPadding);
                // itemType 1 marks a two-line row and 0 a one-line row, matching the order of the
                // two layouts in headerLayouts.
                item.put("itemType", 1);
            } else {
                item.put(singleKeys[0], user);
                item.put(singleKeys[1], user.getName());
                item.put(singleKeys[2], false);
                item.put(singleKeys[3], new ReceiptUserClickListener(activity, user));
                item.put("divider_padding", dividerPadding);
                item.put("itemType", 0);
            }
            activity.items.add(item);
        }
        // A single refresh after the whole batch is appended.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        msgId = intent.getStringExtra("INTENT_RECEIPT_REPLY_MSG_ID");
        receiptOpt = intent.getStringExtra("INTENT_RECEIPT_REPLY_RECEIPT_OPT");
        receiptOptId = intent.getStringExtra("INTENT_RECEIPT_REPLY_RECEIPT_OPT_ID");
        replyIndex = intent.getIntExtra("INTENT_RECEIPT_REPLY_INDEX", 0);
        scheduleSend = intent.getBooleanExtra("IS_SCHEDULE_SEND", false);
        serverDeleted = intent.getBooleanExtra("IS_SERVER_DELETE", false);
        // Without the option text there is nothing to title or show, so the screen toasts and
        // closes before any views are built.
        if (TextUtils.isEmpty(receiptOpt)) {
            ToastUtils2.show("获取数据失败！");
            this.finish();
            return;
        }

        // The index arrives zero-based and is shown one-based. For example, index 0 with option
        // "Yes" gives the title "选项1:Yes".
        replyIndex++;

        String title = "选项" + replyIndex + ":" + receiptOpt;
        setIphoneTitle(TextUtils.isEmpty(title) ? "已回复接收者列表" : title);

        items = new ArrayList<Map<String, Object>>();
        listView = ListViewUtils.createRefreshListView(this);
        listView.setRefreshListener(new ReceiptReplyRefreshListener(this));
        // These two maps tie each row layout to its key array and its view-id array for the
        // adapter.
        Map<Integer, String[]> itemLayoutKeys = new HashMap<Integer, String[]>();
        itemLayoutKeys.put(headerLayouts[0], singleKeys); // single header
        itemLayoutKeys.put(headerLayouts[1], doubleKeys); // double header
        Map<Integer, int[]> itemLayoutViewIds = new HashMap<Integer, int[]>();
        itemLayoutViewIds.put(headerLayouts[0], singleViewIds);
        itemLayoutViewIds.put(headerLayouts[1], doubleViewIds);

        adapter = new HeadItemAdapter(this, items, headerLayouts, itemLayoutKeys, itemLayoutViewIds,
                ImageLoaderUtils.defaultHeadOptions);
        adapter.useDividerPadding = true;
        adapter.bindListener = adapterListener;
        listView.setAdapter(adapter);

        setContentView(listView);
        if (serverDeleted) {
            actLoadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
            actLoadingView.setEmptyText(R.string.notice_read_detail_is_lose);
            setLoadingViewState(0);
        } else {
            // The first load runs only when the network check passes. The retry listener is
            // installed either way, so a later retry can load.
            if (WhistleUtils.checkNetworkWithToast(this,getAnanLoadingView()))
                loadReceipts();
            setLoadingViewListener(new ReceiptReplyRetryListener(this));
            BroadcastUtils.registerReceiver(cancelReceiver, "com.prirarix.whistle.action_notice_is_canceled");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(cancelReceiver);
    }

    final void loadReceipts() {
        // Offline, the pull-to-refresh indicator is stopped and the loading state is left
        // unchanged.
        if (!WhistleUtils.isNetworkAvailable(this)) {
            listView.finishLoading();
            return;
        }
        setLoadingViewState(1);
        WhistleApi api = WhistleApi.getDefaultInstance();
        ReceiptOptLoadCallback callback = new ReceiptOptLoadCallback(this, actLoadingView);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("msg_id", msgId);
        params.put("limit", "45");
        // The offset is the number of rows already held. After one full page it is 45, so the next
        // request continues from there.
        params.put("offset", String.valueOf(items.size()));
        params.put("receipt_opt", receiptOptId);
        Type type = new UnReceiptOptInfoToken(api).getType();
        // A POST to the receipt option detail action; the response is parsed into the token's type
        // and handed to the callback, which has the loading view.
        HttpTaskPool.execute(new HttpTask(100048, "m=receipt&a=getReceiptOptInfoDetail", params, callback, type,
                HttpRequest.HttpMethod.POST));
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
}
