/*
 * Shows a paged list of either received or sent gifts, chosen by the received flag. onCreateView
 * builds the list view and an adapter over dataList, starts the first load and registers
 * GiftReadReceiver. loadData asks the received or sent endpoint for 45 items, starting at the
 * current row count, and passes this fragment to ReceiveGiftsCallback or SendGiftsCallback.
 * appendGifts turns gift beans into adapter rows. refresh clears the rows so the next load starts
 * again at offset 0, and onDestroy unregisters the receiver.
 */
package com.prirarix.whistle.module.gift;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.ReceiveGiftList;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.ReceiveGiftListTypeToken;
import com.prirarix.whistle.common.http.SendGiftListTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.ListViewUtils;
import com.prirarix.whistle.common.utils.MessageTimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class MyGiftsFragment extends BaseFragment {
    private final int pageSize = 45;
    /**
     * Selects both the endpoint and the row text; it is set by the constructor or restored from
     * the "received" argument in onAttach.
     */
    boolean received = false;
    boolean hasMore = false;
    FanrRefreshListView listView;
    MyGiftsActivity activity;
    BroadcastReceiver readReceiver;
    // 礼物相关
    HeadItemAdapter adapter;
    List<Map<String, Object>> dataList;
    /**
     * Row keys read by the adapter; index i is bound to viewIds[i], so the two arrays must keep
     * the same order and length. GiftReadReceiver writes index 5 directly.
     */
    String[] mapKeys = new String[] { "icon", "name", "user", "time", "item_click", "is_new" };
    private int[] viewIds = new int[] { R.id.icon_gift, R.id.gift_name, R.id.gift_user, R.id.gift_time, R.id.container, R.id.icon_gift_new };

    /**
     * Used when the system re-creates the fragment: received comes back from the arguments, and
     * without them it stays false and the fragment shows sent gifts.
     */
    public MyGiftsFragment() {
        // Both constructors create the receiver, so onDestroy always has one to unregister.
        this.readReceiver = new GiftReadReceiver(this);
    }

    public MyGiftsFragment(boolean received) {
        this.readReceiver = new GiftReadReceiver(this);
        this.received = received;
        // The flag is also stored in the arguments so that onAttach can restore it after the
        // system re-creates the fragment through the no-argument constructor.
        Bundle args = new Bundle();
        args.putBoolean("received", received);
        setArguments(args);
    }

	@Override
	public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MyGiftsActivity; any other activity makes this cast throw.
        this.activity = ((MyGiftsActivity) activity);
        if (getArguments() != null) {
            this.received = getArguments().getBoolean("received");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.listView = ListViewUtils.createRefreshListView(this.activity);
        // Both maps are keyed by the single row layout, which links the layout to its keys and
        // view ids for the adapter.
        HashMap keysByLayout = new HashMap();
        keysByLayout.put(Integer.valueOf(R.layout.item_list_receive_sent_gifts), this.mapKeys);
        HashMap idsByLayout = new HashMap();
        idsByLayout.put(Integer.valueOf(R.layout.item_list_receive_sent_gifts), this.viewIds);
        this.dataList = new ArrayList();
        this.adapter = new HeadItemAdapter(this.activity, this.dataList, new int[] { R.layout.item_list_receive_sent_gifts }, keysByLayout, idsByLayout, 0, 0);
        this.adapter.useDividerPadding = true;
        this.adapter.bindListener = new GiftNewIconBinder(this);
        // The load starts before the adapter is attached; rows arrive later and reach the list
        // through notifyDataSetChanged.
        loadData();
        this.listView.setAdapter(this.adapter);
        this.listView.setRefreshListener(new GiftListLoadMoreListener(this));
        BroadcastUtils.registerReceiver(this.readReceiver, "com.prirarix.whistle.action_receive_new_gift_read");
        loadingView.loadingListener = new GiftListRetryListener(this);
        return this.listView;
    }

    // 追加一页礼物，之前的最后一行恢复分隔线缩进
    final void appendGifts(List<ReceiveGiftList.ReceiveGiftBean> gifts) {
        // The previous last row had 0 divider padding, so it is given 16dp before new rows are
        // added. For example, when page 2 arrives, row 45 gets 16dp and the new last row gets 0.
        if (this.dataList.size() > 0) {
            this.dataList.get(this.dataList.size() - 1).put("divider_padding", DensityUtils.dip2px(this.activity, 16.0F));
        }
        for (ReceiveGiftList.ReceiveGiftBean bean : gifts) {
            Map<String, Object> item = new HashMap<>();
            item.put(this.mapKeys[0], bean.getImage());
            item.put(this.mapKeys[1], bean.getName());
            // create_time is treated as seconds and multiplied by 1000 for milliseconds; for
            // example, 1,000 becomes 1,000,000.
            item.put(this.mapKeys[3], MessageTimeUtils.formatDateTime(bean.getCreate_time() * 1000L));
            item.put(this.mapKeys[4], new GiftItemClickListener(this, bean));
            // Received rows use one fixed prefix and store the bean's read state under is_new;
            // sent rows use another prefix and always store true there.
            if (this.received) {
                item.put(this.mapKeys[2], "\u6765\u81ea " + bean.getSu_info().getName());
                item.put(this.mapKeys[5], bean.isReaded());
            } else {
                item.put(this.mapKeys[2], "\u9001\u7ed9 " + bean.getSu_info().getName());
                item.put(this.mapKeys[5], true);
            }
            // The last bean is found by identity, and only that bean gets 0 padding, so the list
            // ends without an indented divider.
            item.put("divider_padding", gifts.get(gifts.size() - 1) == bean ? 0 : DensityUtils.dip2px(this.activity, 16.0F));
            item.put("bean", bean);
            this.dataList.add(item);
        }
        this.adapter.notifyDataSetChanged();
    }

    final void loadData() {
        // When offline, an empty list shows loading state 4 for the whole page; when rows already
        // exist, a toast appears and the list's loading indicator is stopped instead.
        if (!WhistleUtils.isNetworkAvailable(activity)) {
            if (CollectionUtils.isEmpty(this.dataList)) {
                loadingView.setState(4);
            } else {
                ToastUtils2.show(this.activity, R.string.network_Unavailable);
                listView.finishLoading();
            }
        }
        else {
        	loadingView.setState(1);
            if (this.received) {
                // 查询收到的礼物
                WhistleApi api = WhistleApi.getDefaultInstance();
                // The offset is the current row count, so paging resumes where the list ends. With
                // 45 rows it sends offset 45; after refresh clears the rows it sends 0.
                int offset = this.dataList.size();
                ReceiveGiftsCallback callback = new ReceiveGiftsCallback(this);
                HashMap<String, String> params = new HashMap<>();
                params.put("offset", String.valueOf(offset));
                params.put("limit", "45");
                // The type token gives the response type used to parse this request's data.
                Type type = new ReceiveGiftListTypeToken(api).getType();
                HttpTaskPool.execute(new HttpTask(100055, "m=gift&a=getUserRecvGift", params, callback, type,
                        HttpRequest.HttpMethod.GET));
            } else {
                // 查询送出的礼物
                WhistleApi api = WhistleApi.getDefaultInstance();
                int offset = this.dataList.size();
                SendGiftsCallback callback = new SendGiftsCallback(this);
                HashMap<String, String> params = new HashMap<>();
                params.put("offset", String.valueOf(offset));
                params.put("limit", "45");
                Type type = new SendGiftListTypeToken(api).getType();
                HttpTaskPool.execute(new HttpTask(100056, "m=gift&a=getUserSendGift", params, callback, type,
                        HttpRequest.HttpMethod.GET));
            }
        }
    }

    /**
     * When offline, the existing rows are kept and only an optional toast is shown; otherwise the
     * rows are cleared first so that loadData requests from offset 0.
     */
    public final void refresh(boolean showToast) {
        if (!WhistleUtils.isNetworkAvailable(activity)) {
            if (showToast) {
                ToastUtils2.show(this.activity, R.string.network_Unavailable);
            }
            return;
        }
        this.dataList.clear();
        this.adapter.notifyDataSetChanged();
        loadData();
    }

	@Override
    public final void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView.
        BroadcastUtils.unregisterReceiver(this.readReceiver);
    }
}
