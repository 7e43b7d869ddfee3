/*
 * Shows the contacts screen as one list built from the organisation tree, the class list and the
 * user's chat groups, kept in orgTree, classList and userGroups. loadData requests the tree
 * through OrgTreeCallback, which either calls refreshList directly or first runs loadUserGroups;
 * GroupLoadTask fetches on the worker handler and hands back to the main handler. refreshList
 * flattens the sources into items, one map per row, which HeadItemAdapter draws with
 * ItemViewBinder handling heads, icons and dividers. initViews must have run before refreshList,
 * which uses refreshLayout and adapter. A receiver active between onActivityCreated and onDestroy
 * reloads the groups on the two removal broadcasts.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hyphenate.chat.EMGroup;
import com.mikepenz.iconics.IconicsDrawable;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.module.chat.view.UserGroupDetailActivity;
import com.prirarix.whistleui.WhistleIconFont;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactListFragment extends BaseFragment {

    private View rootView;
    private ListView listView;
    SwipeRefreshLayout refreshLayout;

    HeadItemAdapter adapter;
    /**
     * One map per row. refreshList clears and refills this same instance, the one passed to the
     * adapter in initViews, then calls notifyDataSetChanged.
     */
    List<Map<String, Object>> items = new ArrayList<>();
    /**
     * Indexes 0, 1 and 2 are the tips, entry and section-header layouts. The itemType values 1 and
     * 2 put on each row match the last two positions.
     */
    private int[] layoutIds = {R.layout.item_list_tips, R.layout.item_list_fm, R.layout.divider_list_title};

    private String[] tipsKeys = {"tips", "closeClick"};
    private int[] tipsViewIds = new int[]{
            R.id.item_list_tips_tv,
            R.id.item_list_tips_iv
    };

    /**
     * Parallel to itemViewIds: each key is paired with the view id at the same index. So
     * onItemClick and groupId both go to ll_item, and showChat and onChatClick both go to
     * iv_item_right.
     */
    String[] itemKeys = new String[]{
            "name",
            "onItemClick",
            "groupId",
            "head",
            "showChat",
            "onChatClick",
            "isLastItem"};
    private int[] itemViewIds = new int[]{
            R.id.tv_item_name,
            R.id.ll_item,
            R.id.ll_item,
            R.id.iv_item_head,
            R.id.iv_item_right,
            R.id.iv_item_right,
            R.id.view_item_list_fm_divider
    };
    /**
     * The section title text is stored under headerKeys[0], showDivider, which is the only key
     * with a matching entry in headerViewIds, the title TextView.
     */
    String[] headerKeys = new String[]{"showDivider", "title"};
    private int[] headerViewIds = new int[]{
            R.id.list_divider_tv_title
    };
    //组织架构树
    OrgTreeBean orgTree;
    //班级列表
    List<OrgInfoBean> classList;
    //用户群组
    List<EMGroup> userGroups = new ArrayList<>();

    /**
     * Set from the current user and read by addClassItems to decide whether several classes
     * collapse into one row.
     */
    boolean isTeacher;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_list_refresh, container, false);
        loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
        loadingView.setEmptyText(R.string.no_related_content);

        UserBean bean = application.getCurrentUser();
        // The default user instance means no real user, so initViews is skipped and adapter and
        // refreshLayout stay null. Only LoadingRetryListener.onRetry builds them later.
        if (bean == UserBean.getDefaultUser()) {
            setLoadingState(2);
        } else {
            isTeacher = bean.isTeacher();
            initViews();
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // loadData runs on every view creation, after the base class has built the view. The retry
        // listener then takes the loading view's retry and click events.
        loadData();
        setLoadingViewListener(new LoadingRetryListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // groupReceiver is initialised when the fragment is constructed, so it already exists here
        // even though it is declared below.
        BroadcastUtils.register(groupReceiver, "com.prirarix.whistle.action_emgroup_user_removed",
                "com.prirarix.whistle.action_emgroup_destroy");
    }

    private BroadcastReceiver groupReceiver = new GroupChangeReceiver(this);

    /**
     * Wires pull-to-refresh to loadData through RefreshListener and builds the adapter from tables
     * keyed by layout id; for example, item_list_fm maps to itemKeys and itemViewIds. A second
     * call replaces the adapter and refresh listener on the same views.
     */
    final void initViews() {

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fm_list_swipe_layout);
        refreshLayout.setColorSchemeResources(R.color.pull_refresh_color_1);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        listView = (ListView) rootView.findViewById(R.id.lv_list);

        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(layoutIds[0], tipsKeys);
        keys.put(layoutIds[1], itemKeys);
        keys.put(layoutIds[2], headerKeys);
        Map<Integer, int[]> viewIds = new HashMap<>();
        viewIds.put(layoutIds[0], tipsViewIds);
        viewIds.put(layoutIds[1], itemViewIds);
        viewIds.put(layoutIds[2], headerViewIds);

        adapter = new HeadItemAdapter(activity, items, layoutIds, keys, viewIds,
                ImageLoaderUtils.defaultOptions);
        adapter.bindListener = new ItemViewBinder(this);
        listView.setAdapter(adapter);
    }

    /**
     * Sets loading state 1, then starts the organisation tree request with "-1" as the id and the
     * class list load, one after the other without waiting. refreshList reads classList as it
     * stands whenever it runs.
     */
    public final void loadData() {
        setLoadingState(1);
        application.feedbackHelper.isHidden();
        WhistleApi.getInstance(activity).getOrgInfo("-1",
                new OrgTreeCallback(this, loadingView));
        ClassListLoadCallback.load(this);
    }

    /**
     * 加载用户群组
     */
    public final void loadUserGroups() {
        // The fetch runs on the application's worker handler, and the result reaches refreshList
        // through PostLoadTask on the main handler.
        WhistleApplication.getInstance().workerHandler.post(new GroupLoadTask(this));
    }

    /**
     * 用组织架构、班级和用户群组重建列表
     */
    final void refreshList() {
        // Stopped first so the pull-to-refresh spinner ends whether or not there is anything to
        // show.
        refreshLayout.setRefreshing(false);
        // The list is rebuilt when any source has content or canSendNotice is set. Otherwise items
        // is left unchanged and loading state 0 is set.
        if ((orgTree != null && orgTree.getOrg() != null && orgTree.getOrg().size() != 0)
                || application.canSendNotice || (classList != null && classList.size() != 0)
                || (userGroups != null && userGroups.size() != 0)) {
            items.clear();
            application.feedbackHelper.isHidden();
            Map<String, Object> child;
            child = new HashMap<>();
            // This first section header is always added, even when the organisation tree is empty.
            child.put(headerKeys[0], activity.getResources().getString(R.string.all_group));
            child.put("itemType", 2);
            items.add(child);
            if (orgTree != null) {
                List<OrgInfoBean> org = orgTree.getOrg();
                for (OrgInfoBean orgInfo : org) {
                    child = new HashMap<>();
                    child.put(itemKeys[0], orgInfo.getName());
                    child.put(itemKeys[1], new OrgClickListener(this, orgInfo));
                    child.put(itemKeys[2], orgInfo.getOrganization_id());
                    application.feedbackHelper.getIconResId();
                    child.put(itemKeys[3], orgInfo);
                    child.put(itemKeys[4], R.drawable.icon_jt_right);
                    child.put(itemKeys[5], null);
                    // Marks the final organisation row. For example, with three orgs the one at
                    // index 2 equals size 3 minus 1 and gets true; indexOf relies on equals.
                    child.put(itemKeys[6], org.indexOf(orgInfo) == org.size() - 1);//是否最后一个视图项
                    child.put("itemType", 1);
                    items.add(child);
                }
            }
            // The class and group sections follow the organisation rows in this order, and each
            // adds its own header only when it has entries.
            addClassItems();
            addUserGroupItems();
            adapter.notifyDataSetChanged();
        } else {
            setLoadingState(0);
        }
    }

    final void addUserGroupItems() {
        if (userGroups.size() != 0) {
            // 添加用户群组
            List<EMGroup> groups = new ArrayList<>(userGroups);
            // Rows are built from a reversed copy, so userGroups keeps its order. With [A, B, C]
            // the rows are C, B, A, and isLastItem is true for A at i = 2.
            Collections.reverse(groups);
            Map<String, Object> child;
            child = new HashMap<>();
            child.put(headerKeys[0], activity.getResources().getString(R.string.user_group));
            child.put("itemType", 2);
            items.add(child);
            if (userGroups.size() > 0) {
                for (int i = 0; i < userGroups.size(); i++) {
                    EMGroup group = groups.get(i);
                    child = new HashMap<>();
                    child.put(itemKeys[0], group.getGroupName());
                    // Each group row carries two actions: ll_item opens the detail screen and
                    // iv_item_right opens the chat.
                    child.put(itemKeys[1], new GroupDetailClickListener(group));
                    child.put(itemKeys[2], group.getGroupId());
                    child.put(itemKeys[3], group);
                    // The chat icon is a 40 dp font icon tinted by the button colour selector.
                    // ItemViewBinder puts it into iv_item_right because it is an IconicsDrawable.
                    IconicsDrawable drawable = new IconicsDrawable(activity)
                            .icon(WhistleIconFont.Icon.ico_msg_default);
                    drawable.icon(WhistleIconFont.Icon.ico_message_pressed);
                    IconicsDrawable chatIcon = drawable.sizeDp(40).color(activity.getResources().getColorStateList(R.color.selector_btn_connect));
                    child.put(itemKeys[4], chatIcon);
                    child.put(itemKeys[5], new GroupChatClickListener(group.getGroupId()));
                    child.put(itemKeys[6], i == userGroups.size() - 1);//是否最后一个视图项
                    child.put("itemType", 1);
                    items.add(child);
                }
            }
        }
    }

    final void addClassItems() {
        if (classList != null && classList.size() > 0) {
            Map<String, Object> child;
            child = new HashMap<>();
            child.put(headerKeys[0], activity.getResources().getString(R.string.whistle_my_class));
            child.put("itemType", 2);
            items.add(child);
            // A teacher with two or more classes gets one summary row with an Integer head
            // resource and myClassClickListener. Otherwise, including a teacher with one class,
            // every class is listed.
            if (isTeacher && classList.size() > 1) {//老师并且管理多个班级
                child = new HashMap<>();
                OrgInfoBean orgInfoBean = new OrgInfoBean();
                orgInfoBean.setName("班级");
                child.put(itemKeys[0], activity.getResources().getString(R.string.whistle_my_class));
                child.put(itemKeys[1], myClassClickListener);
                child.put(itemKeys[2], null);
                child.put(itemKeys[3], R.drawable.icon_head_my_class);
                child.put(itemKeys[4], R.drawable.icon_jt_right);
                child.put(itemKeys[5], null);
                child.put("itemType", 1);
                items.add(child);
            } else {//逐个列出班级
                // Class rows carry no isLastItem entry, unlike organisation and group rows.
                Iterator<OrgInfoBean> iterator = classList.iterator();//班级列表
                OrgInfoBean orgInfo;
                while (iterator.hasNext()) {
                    orgInfo = iterator.next();
                    child = new HashMap<>();
                    child.put(itemKeys[0], orgInfo.getName());
                    child.put(itemKeys[1], new ClassClickListener(this, orgInfo));
                    child.put(itemKeys[2], orgInfo.getOrganization_id());
                    child.put(itemKeys[3], orgInfo);
                    child.put(itemKeys[4], R.drawable.icon_jt_right);
                    child.put(itemKeys[5], null);
                    child.put("itemType", 1);
                    items.add(child);
                }
            }
        }
    }

    View.OnClickListener orgClickListener = new OrgListClickListener(this);
    View.OnClickListener myClassClickListener = new MyClassClickListener(this);

    /**
     * Passed as start_for when opening a class, and read in OrgTreeCallback, where 2 skips the
     * group fetch.
     */
    int startFor;

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onActivityCreated before the base teardown.
        BroadcastUtils.unregister(groupReceiver);
        super.onDestroy();
    }

    // 跳转群聊详情
    final class GroupDetailClickListener extends ThrottledClickListener {

        /**
         * Exposes the enclosing fragment to ActivityResultListener, a separate class that reloads
         * the groups through it.
         */
        final ContactListFragment fragment = ContactListFragment.this;

        private EMGroup group;

        public GroupDetailClickListener(EMGroup group) {
            super(1000);
            this.group = group;
        }

        @Override
        public final void onThrottledClick(View v) {
            Intent intent = new Intent(activity, UserGroupDetailActivity.class);
            // Request code 110 is paired with ActivityResultListener, which checks only the result
            // code and reloads the groups on 13.
            intent.putExtra("groupId", group.getGroupId());
            ((BaseActivity) activity).startActivityForResult(intent, 110,
                    new ActivityResultListener(this));
        }
    }

    /**
     * Opens the group chat directly, without the throttled base class the other row listeners use.
     */
    private final class GroupChatClickListener implements View.OnClickListener {

        private String groupId;

        public GroupChatClickListener(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public final void onClick(View v) {
            // 进入群聊界面
            WhistleUtils.startChat(activity, groupId);
        }
    }
}
