package com.prirarix.whistle.module.appmsg.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.ListViewUtils;
import com.prirarix.whistle.common.utils.MessageTimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app messages, the newest first (only those of the "app" extra when given), a page at a
 * time. A tap opens a message; a long press offers to delete it.
 */
public class AppMessageListActivity extends IphoneTitleBarActivity implements MessageManager.NoticeListCallback,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    static final int PAGE_SIZE = 20;
    static final String[] KEYS = {"icon", "title", "time", "content", "unread"};
    static final int[] VIEW_IDS = {R.id.app_message_icon, R.id.app_message_title, R.id.app_message_time,
            R.id.app_message_content, R.id.app_message_unread};

    AppBean app;
    final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    FanrRefreshListView listView;
    HeadItemAdapter adapter;
    /** The message a long press offered to delete. */
    NoticeBean pendingDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (AppBean) getIntent().getSerializableExtra("app");
        setIphoneTitle(app == null ? getString(R.string.app_msg_entry_name) : app.getApp_name());
        listView = ListViewUtils.createRefreshListView(this);
        adapter = new HeadItemAdapter(this, items, new int[]{R.layout.item_app_message},
                Collections.singletonMap(R.layout.item_app_message, KEYS),
                Collections.singletonMap(R.layout.item_app_message, VIEW_IDS), ImageLoaderUtils.appIconOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setRefreshListener(new AppMessageLoadMoreListener(this));
        setContentView(listView);
        actLoadingView.setEmptyText(R.string.app_msg_list_is_null);
    }

    /** Lists again from the newest, so read marks and deletions made elsewhere show. */
    @Override
    protected void onResume() {
        super.onResume();
        items.clear();
        loadMore();
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    final void loadMore() {
        MessageManager manager = application.userDataManager;
        if (app != null) {
            manager.loadNotices(app.getApp_id(), items.size(), PAGE_SIZE, this);
        } else {
            manager.loadAppMessages(items.size(), PAGE_SIZE, this);
        }
    }

    @Override
    public void onNoticesLoaded(int count, List<NoticeBean> notices) {
        for (NoticeBean notice : notices) {
            NoticeContentBean content = WhistleUtils.gson.fromJson(notice.getMsg_content(), NoticeContentBean.class);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("msg", notice);
            item.put(KEYS[0], notice.getApp_info() == null ? null : notice.getApp_info().getIcon());
            item.put(KEYS[1], notice.getTitle());
            item.put(KEYS[2], MessageTimeUtils.formatDateTime(notice.getSend_time()));
            item.put(KEYS[3], content == null || CollectionUtils.isEmpty(content.getMessage()) ? "" : content.getMessage().get(0));
            item.put(KEYS[4], !notice.isRead());
            items.add(item);
        }
        adapter.notifyDataSetChanged();
        listView.finishLoading();
        if (notices.size() < PAGE_SIZE) {
            listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        } else {
            listView.showLoadMore();
        }
        if (items.isEmpty()) {
            setLoadingViewState(0);
        } else {
            dismissLoadingView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list hands the row's position in the adapter.
        Object item = position < items.size() ? items.get(position) : null;
        if (item instanceof Map) {
            Intent intent = new Intent(this, AppMessageDetailActivity.class);
            intent.putExtra("message", WhistleUtils.gson.toJson(((Map) item).get("msg")));
            intent.putExtra("fromHistory", app != null);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Map)) {
            return false;
        }
        pendingDelete = (NoticeBean) ((Map) item).get("msg");
        WhistleUtils.showCenterDialog(this, R.string.hint, R.string.ack_delete_app_msg, R.string.ok, R.string.cancel,
                true, this, null);
        return true;
    }

    /** Confirms the deletion: the message leaves the store, this list and the received list's entry. */
    @Override
    public void onClick(View v) {
        MessageManager manager = application.userDataManager;
        manager.deleteAppMessage(pendingDelete.getMsg_id());
        BroadcastUtils.send("com.prirarix.whistle.app_message_delete", pendingDelete.getMsg_id());
        BroadcastUtils.send("com.prirarix.whistle.notice_appmsg_entry_update", manager.getAppEntryInfo());
        items.clear();
        loadMore();
    }
}
