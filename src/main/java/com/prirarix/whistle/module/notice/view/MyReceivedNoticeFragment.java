/*
 * Shows the signed-in user's received notices as one swipeable list that mixes three kinds of
 * rows: notices, app or system message entries, and time-section bars. Pages are queried from
 * application.userDataManager 45 at a time and turned into row maps by createNoticeItem and
 * createAppEntryItem. insertTimeBars then puts a bar row wherever the time section changes. Every
 * helper works on the shared noticeItems list, which onCreateView creates and hands to the
 * HeadItemAdapter, so those helpers need onCreateView to have run first. A broadcast receiver
 * registered in onCreateView and unregistered in onDestroy reacts to notice and entry changes.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReceivedNoticeFragment extends BaseNoticeListFragment {

    /**
     * The view-type constants serve two purposes: they index itemLayoutIds, and they are the value
     * stored under "itemType" in every row map, so their values must match the order of
     * itemLayoutIds.
     */
    private final int viewTypeNotice = 0;
    private final int viewTypeTimeBar = 1;
    private final int viewTypeAppEntry = 2;

    private View rootView;
    Context context;

    /**
     * 是否从第一页重新加载消息列表
     */
    boolean loadFromStart = false;
    /**
     * The one list shared with the adapter. Changing it changes what the list shows. It stays null
     * until onCreateView creates it.
     */
    List<Map<String, Object>> noticeItems;
    /**
     * These keys run in the same order as noticeViewIds, with 14 entries each, so position i of
     * one lines up with position i of the other. Index 11, "dividerVisibility", is rewritten by
     * insertTimeBars after a row is built.
     */
    String[] noticeKeys = new String[]{"noticeTitle", "time", "signature", "unreadCount",
            "itemClick", "imgSign", "fileSign", "activityLocation",
            "activityTime", "activityPanel", "activityLocationPlus",
            "dividerVisibility", "paddingSignature", "receiptSign"};
    String[] appEntryKeys = new String[]{"title", "time", "content", "unreadCount",
            "itemClick", "flag_color"};
    int[] noticeViewIds = new int[]{R.id.tv_notice_title, R.id.tv_datetime, R.id.tv_notice_signature,
            R.id.unread_no, R.id.container, R.id.img_sign, R.id.file_sign, R.id.activity_location, R.id.activity_time,
            R.id.activity_location_time_panel, R.id.activity_location_plus, R.id.v_list_item_divider,
            R.id.signature_panel, R.id.receipt_sign};
    int[] appEntryViewIds = new int[]{R.id.tv_notice_title, R.id.tv_datetime, R.id.tv_notice_content,
            R.id.unread_no, R.id.container, R.id.v_app_msg_flag};
    String[] timeBarKeys = new String[]{"timeTitle"};
    int[] timeBarViewIds = new int[]{R.id.tv_time_bar};
    int[] itemLayoutIds = new int[]{R.layout.item_my_received_notice, R.layout.item_received_time_bar,
            R.layout.item_my_received_app_notice};
    /**
     * Formats the activity time of a notice, for example as "2015-03-02 14:30". A time of 0 or
     * less is never passed to it.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    HeadItemAdapter adapter;
    private BroadcastReceiver noticeReceiver = new MyReceivedNoticeReceiver(this);
    View.OnClickListener itemClickListener = new ReceivedNoticeAddClickListener(this);


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * 按消息类型查找第一个非时间分割条的列表项，找不到则返回null
     */
    final Map<String, Object> findNoticeByType(int msgType) {
        // Returns the first notice or app-entry row whose msg_type matches. Time-bar rows are
        // skipped first because createTimeBarItem gives them no "msg_type", and unboxing that
        // missing value for the comparison would throw.
        Map<String, Object> result = null;
        for (Map<String, Object> notice : noticeItems) {
            if ((Integer) notice.get("itemType") != viewTypeTimeBar) {
                if ((Integer) notice.get("msg_type") == msgType) {
                    result = notice;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 按消息ID查找列表项，msgId为null或找不到时返回null
     */
    Map<String, Object> findNoticeById(String msgId) {
        // A null msgId returns null at once. Time-bar rows have no "msg_id", so equals simply
        // returns false for them.
        if (msgId != null) {
            for (Map<String, Object> item : noticeItems) {
                if (msgId.equals((String) item.get("msg_id"))) {
                    return item;
                }
            }
            return null;
        }
        return null;
    }

    void removeNoticeByType(int msgType) {
        Map<String, Object> item = findNoticeByType(msgType);
        if (item != null) {
            noticeItems.remove(item);
        }
    }

    /**
     * 在不同时间段的列表项之间插入时间分割条，并设置前一项的分隔线是否显示
     */
    void insertTimeBars(boolean keepTimeBars) {
        // An empty or null list is left unchanged. With keepTimeBars false, old bars are removed
        // first so every row visited carries a "create_time".
        if (!CollectionUtils.isEmpty(noticeItems)) {
            if (!keepTimeBars) {
                removeTimeBars();
            }
            // The loop walks backwards so that an insert at index does not shift the rows still to
            // be visited. For example, [A today, B today, C yesterday] becomes [A, B, bar, C] with
            // B's divider hidden. A's divider is then shown, and a final bar goes at index 0,
            // giving [bar, A, B, bar, C].
            for (int index = noticeItems.size() - 1; index >= 0; index--) {
                TimeUtils.TimeSortedType type = TimeUtils.getTimeSortedType(
                        ((Long) noticeItems.get(index).get("create_time")).longValue());
                if (index == 0) {
                    noticeItems.add(index, createTimeBarItem(type));
                } else {
                    Map<String, Object> previous = noticeItems.get(index - 1);
                    if (type != TimeUtils.getTimeSortedType(((Long) previous.get("create_time")).longValue())) {
                        noticeItems.add(index, createTimeBarItem(type));
                        // The row just above a new bar hides its divider line because the bar
                        // already separates the sections.
                        previous.put(noticeKeys[11], false);
                    } else {
                        previous.put(noticeKeys[11], true);
                    }
                }
            }
        }
    }

    void loadOneMoreNotice() {
        // Fetches exactly one notice, starting right after the rows already shown. Time bars are
        // not counted in that offset.
        application.userDataManager.queryReceivedNotices(noticeItems.size() - countTimeBars(), 1,
                new ReceivedNoticePageCallback(this));
    }

    void showDeleteAllDialog(boolean isSystemEntry) {
        WhistleUtils.showCenterDialog(context, R.string.hint,
                isSystemEntry ? R.string.ack_delete_all_system_msg : R.string.ack_delete_all_app_msg,
                R.string.ok, R.string.cancel, false, new DeleteAllEntryConfirmListener(this, isSystemEntry), null);
    }

    void refreshDelayed() {
        // new Handler() is bound to the looper of the calling thread, so the reload task runs on
        // that thread after 500 ms.
        new Handler().postDelayed(new ReceivedNoticeReloadTask(this), 500L);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent, so it has no root layout parameters until the
        // base fragment attaches it.
        rootView = inflater.inflate(R.layout.notice_history_layout, null);
        this.loadingView.setEmptyImage(R.drawable.icon_my_received_notice_empty);
        this.loadingView.setEmptyText(R.string.notice_received_list_is_null);
        this.listView = (FanrRefreshListView) rootView.findViewById(R.id.notice_list_history);
        // A transparent selector removes the default highlight when a row is pressed.
        this.listView.setSelector(new ColorDrawable(0));
        // Keys and view ids are looked up by layout id, so each row type binds its own field set.
        Map<Integer, String[]> mapKeys = new HashMap<Integer, String[]>();
        mapKeys.put(itemLayoutIds[viewTypeNotice], noticeKeys);
        mapKeys.put(itemLayoutIds[viewTypeTimeBar], timeBarKeys);
        mapKeys.put(itemLayoutIds[viewTypeAppEntry], appEntryKeys);
        Map<Integer, int[]> mapViewIds = new HashMap<Integer, int[]>();
        mapViewIds.put(itemLayoutIds[viewTypeNotice], noticeViewIds);
        mapViewIds.put(itemLayoutIds[viewTypeTimeBar], timeBarViewIds);
        mapViewIds.put(itemLayoutIds[viewTypeAppEntry], appEntryViewIds);
        // The list must exist before the adapter is built and before loadMoreNotices reads its
        // size. Here that size is 0, so the first query starts at offset 0.
        noticeItems = new ArrayList<Map<String, Object>>();
        // The two sizes are converted from density-independent units to pixels. At density 2.0
        // they become 120 and 60 px.
        adapter = new HeadItemAdapter(context, noticeItems, itemLayoutIds,
                mapKeys, mapViewIds, (int) (60 * WhistleUtils.getDensity(context)),(int) (30 * WhistleUtils.getDensity(context)));
        adapter.bindListener = new ReceivedNoticeItemViewUpdater(this);
        this.listView.setAdapter(adapter);
        this.listView.setRefreshListener(new ReceivedNoticeLoadMoreListener(this));
        loadMoreNotices();
        loadNotices();

        DeleteMenuCreator creator = new DeleteMenuCreator(this);
        this.listView.setMenuCreator(creator);
        this.listView.setOnItemClickListener(new ReceivedItemClickListener(this));
        this.listView.setOnSwipeListener(new ReceivedNoticeSwipeListener(this));
        this.listView.setOnRefreshListener(new ReceivedNoticeRefreshListener(this));
        setupScrollListeners(listView);
        // Each action string registered here stays registered until onDestroy unregisters the same
        // receiver.
        com.prirarix.whistle.common.utils.BroadcastUtils.register(noticeReceiver,
                // 监听是否有通知被删除
                "com.prirarix.whistle.notice_delete",
                // 监听是否有新的通知
                "com.prirarix.whistle.notice_received_new",
                // 监听通知状态是否被更改
                "com.prirarix.whistle.notice_mark_read",
                // 监听应用消息入口更新
                "com.prirarix.whistle.notice_appmsg_entry_update",
                // 监听应用消息入口删除
                "com.prirarix.whistle.notice_appmsg_entry_delete",
                // 监听系统消息入口更新
                "com.prirarix.whistle.action_notice_system_msg_entry_update",
                // 监听系统消息入口删除
                "com.prirarix.whistle.action_notice_system_msg_entry_delete",
                "com.prirarix.whistle.action_notice_is_canceled");

        return rootView;
    }

    @Override
    protected final void loadNotices() {
        setLoadingViewListener(new ReceivedNoticeLoadingListener(this));
    }

    final void loadMoreNotices() {
        // The offset counts only rows that are not time bars. For example, 47 rows that include 2
        // bars give offset 45. When loadFromStart is set, the offset is 0 so the list reloads from
        // the first page.
        int offset = noticeItems.size() - countTimeBars();
        if (loadFromStart) {
            offset = 0;
        }
        application.userDataManager.queryReceivedNotices(offset, 45, new ReceivedNoticeRefreshDataCallback(this));
    }

    final void removeTimeBars() {
        // Removal goes from the end so that removing a row does not shift the indexes that are
        // still to be checked.
        for (int index = noticeItems.size() - 1; index >= 0; --index) {
            Map<String, Object> item = noticeItems.get(index);
            if (item != null) {
                if ((Integer) item.get("itemType") == viewTypeTimeBar) {
                    noticeItems.remove(index);
                }
            }
        }
    }

    private Map<String, Object> createTimeBarItem(TimeUtils.TimeSortedType type) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put(timeBarKeys[0], context.getString(type.getTextResId()));
        result.put("itemType", viewTypeTimeBar);
        return result;
    }

    final int countTimeBars() {
        int count = 0;
        for (int index = noticeItems.size() - 1; index >= 0; --index) {
            count = (Integer) (noticeItems.get(index).get("itemType")) == viewTypeTimeBar ?
                    count + 1 : count;
        }
        return count;
    }

    Map<String, Object> createNoticeItem(NoticeBean notice) {
        Map<String, Object> item = new HashMap<String, Object>();

        NoticeContentBean ncb;
        // If the content JSON cannot be parsed, an empty NoticeContentBean is used, so the row
        // still renders with blank extras instead of failing.
        try {
            ncb = WhistleUtils.gson.fromJson(notice.getMsg_content(), NoticeContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            ncb = new NoticeContentBean();
        }
        item.put("create_time", notice.getSend_time());
        item.put("msg_id", notice.getMsg_id());
        item.put("msg_type", notice.getMsg_type());

        item.put(noticeKeys[0], notice.getTitle().trim());
        item.put(noticeKeys[1], com.prirarix.whistle.common.utils.MessageTimeUtils.formatDateTime(notice.getSend_time()));
        item.put(noticeKeys[2], com.prirarix.whistle.common.utils.SignatureUtils.getDisplaySignature(this.context, ncb.getSignature()));
        item.put(noticeKeys[3], notice.isRead());
        item.put(noticeKeys[4], new NoticeItemClickListener(this, notice));
        item.put(noticeKeys[5], ncb.getImg_path().isEmpty());
        item.put(noticeKeys[6], ncb.getFile().isEmpty());
        // A non-empty location is shown with a leading "[". A missing location becomes an empty
        // string, not null.
        if(!TextUtils.isEmpty(ncb.getLocation())) {
            item.put(noticeKeys[7], "[" +  ncb.getLocation());
        } else {
            item.put(noticeKeys[7], "");
        }
        if(ncb.getTime() > 0) {
            item.put(noticeKeys[8], dateFormat.format(ncb.getTime()));
        } else {
            item.put(noticeKeys[8], "");
        }
        // The location/time panel and the signature padding hide only when there is no location
        // and the time is exactly 0.
        boolean isLocationTimeHidden = TextUtils.isEmpty(ncb.getLocation()) && ncb.getTime() == 0;
        item.put(noticeKeys[9], isLocationTimeHidden);
        item.put(noticeKeys[10], TextUtils.isEmpty(ncb.getLocation()));
        item.put("itemType", viewTypeNotice);
        // The divider starts visible. insertTimeBars hides it when a time bar follows this row.
        item.put(noticeKeys[11], true);
        item.put(noticeKeys[12], isLocationTimeHidden);
        FeedbackHelper helper = this.application.feedbackHelper;
        helper.needsRestart();
        // The receipt mark is set only when is_receipt equals 2.
        item.put(noticeKeys[13], notice.getIs_receipt() == 2);
        return item;
    }

    Map<String, Object> createAppEntryItem(NoticeBean.EntryEntity entry) {
        Map<String, Object> item = new HashMap<String, Object>();
        // An entryType of 1 marks a system-message entry. Any other value is treated as an
        // app-message entry.
        boolean isSystemEntry = entry.entryType == 1;
        NoticeContentBean ncb;
        try {
            ncb = WhistleUtils.gson.fromJson(entry.relatedAppMessage.getMsg_content(), NoticeContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            ncb = new NoticeContentBean();
        }
        item.put("create_time", entry.relatedAppMessage.getSend_time());
        item.put("msg_id", entry.relatedAppMessage.getMsg_id());
        // Entry rows get fixed msg_type values, 10087 for system and 10086 for app, so
        // findNoticeByType and removeNoticeByType can locate and replace them.
        item.put("msg_type", isSystemEntry ? 10087 : 10086);

        String appName = entry.relatedAppMessage.getApp_info().getApp_name();
        // A null app name becomes "", so the app line still reads ": title".
        if (appName == null) {
            appName = "";
        }
        item.put(appEntryKeys[0], isSystemEntry ? this.context.getString(R.string.system_msg_entry_name) :
                this.context.getString(R.string.app_msg_entry_name));
        item.put(appEntryKeys[1], com.prirarix.whistle.common.utils.MessageTimeUtils.formatDateTime(entry.relatedAppMessage.getSend_time()));
        // Both texts are built, and the entry kind picks one. A system entry shows "title: " plus
        // the first message, if there is any. An app entry shows "appName: title".
        String appMsgContent = appName + ": " + entry.relatedAppMessage.getTitle();
        String noticeContent = entry.relatedAppMessage.getTitle() + ": ";
        if (!CollectionUtils.isEmpty(ncb.getMessage())) {
            noticeContent += ncb.getMessage().get(0);
        }
        noticeContent = isSystemEntry ? noticeContent : appMsgContent;
        SpannableStringBuilder appMsgContentStyled = new SpannableStringBuilder(noticeContent);
        com.prirarix.whistleui.TextColorSpan colorSpan = new com.prirarix.whistleui.TextColorSpan(
                this.context, 0xFFFFFF, 0);
        colorSpan.backgroundColor = 0;
        appMsgContentStyled.setSpan(colorSpan, 0,
                noticeContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.put(appEntryKeys[2], noticeContent);
        // "unreadCount" holds a boolean that is true when the entry has no unread messages.
        item.put(appEntryKeys[3], entry.unreadCount == 0);
        item.put(appEntryKeys[4], new SystemOrAppMsgClickListener(this, isSystemEntry));
        item.put(appEntryKeys[5], isSystemEntry);
        item.put("itemType", viewTypeAppEntry);
        return item;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call is paired with onPageEnd in onPause, using the same simple class name as the
        // page key.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        // Closes any swipe menu left open so it is not still showing when the page returns.
        this.listView.closeMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreateView.
        com.prirarix.whistle.common.utils.BroadcastUtils.unregister(noticeReceiver);
    }

}
