/*
 * Shows system messages in a RecyclerView with pull-to-refresh and a load-more footer, all backed
 * by the messages list that the adapter reads. Opening the screen requests the first batch, marks
 * system messages read, clears their notifications and broadcasts the system entry info. A
 * receiver for new system messages is registered in onCreate and unregistered in onDestroy.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.MessageListRequest;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.adapter.wrapper.LoadMoreAdapter;
import com.prirarix.whistle.common.widget.AnanProgressBar;
import com.prirarix.whistle.common.widget.NoticeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMessagesActivity extends IphoneTitleBarActivity {
    private RecyclerView recyclerView = null;
    SwipeRefreshLayout refreshLayout;
    private NoticeListAdapter adapter = null;
    LoadMoreAdapter loadMoreAdapter;
    LinearLayoutManager layoutManager;
    AnanProgressBar loadMoreBar;
    /**
     * Shared with NoticeListAdapter; loadMessages uses its size as the offset of the next request.
     */
    List<NoticeBean> messages = new ArrayList<NoticeBean>();

    private final int pageSize = 20;
    private BroadcastReceiver receiver = new SystemMessageReceiver(this);

    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle("系统消息");
        setContentView(R.layout.activity_system_messages_layout);

        recyclerView = (RecyclerView) findViewById(R.id.rv_message_list);
        layoutManager = new SystemMessagesLayoutManager(this, this);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.pull_refresh_color_1);
        refreshLayout.setOnRefreshListener(new SystemMessagesRefreshListener(this));

        adapter = new NoticeListAdapter(this, messages);
        loadMoreAdapter = new LoadMoreAdapter(adapter);

        AnanProgressBar bottomView = new AnanProgressBar(this);
        bottomView.reset();
        bottomView.setTipText(R.string.pull_up_more);
        bottomView.setBackgroundColorRes(R.color.act_bg);
        loadMoreBar = bottomView;
        // The footer and load-more listener are set on the wrapper before it is attached to the
        // RecyclerView.
        loadMoreAdapter.footerView = loadMoreBar;
        loadMoreAdapter.onLoadMoreListener = new SystemMessagesLoadMoreListener(this);
        recyclerView.setAdapter(loadMoreAdapter);
        BroadcastUtils.registerReceiver(receiver, "com.prirarix.whistle.action_system_message_receive_new");
        loadMessages();
        // 清楚系统通知的数据库提醒
        MessageManager mgr = application.userDataManager;
        // Marking read and clearing notifications come before notifyChange and getSystemEntryInfo,
        // so both see the updated state.
        mgr.markSystemMessagesRead();
        mgr.clearSystemNotifications();
        mgr.notifyChange();
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_notice_system_msg_entry_update", mgr.getSystemEntryInfo());
    }

    @Override
    protected View createLeftView() {
        View backView = generateDefaultLeftView();
        backView.setOnClickListener(new SystemMessagesBackClickListener(this));
        return backView;
    }

    /**
     * The offset is the number of messages already held: 0 on the first load, 20 once 20 messages
     * are held. The request runs on the MessageManager, and results return through
     * SystemMessagesLoadCallback.
     */
    final void loadMessages() {
        MessageManager mgr = application.userDataManager;
        int index = messages.size();
        mgr.execute(new MessageListRequest(mgr, index, new SystemMessagesLoadCallback(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(receiver);
    }
}
