package com.prirarix.whistle.module.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.OrgTreeTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.SelectorClickListener;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;
import com.prirarix.whistle.module.input.ContentInputBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The members (orgs and users) of one of the user's receiver groups, from the server. A user row
 * opens a chat. Members are added through SelectUserActivity and removed by a swipe or, in edit
 * mode, as checked; the group can be renamed or deleted.
 */
public class NoticeGroupListActivity extends SwipeBackActivity implements View.OnClickListener {
    static final String[] KEYS = {"check", "head", "phoneIcon", "phone", "phoneClick", "name", "teacher", "click"};
    static final int[] IDS = {R.id.cb_item_org_tree, R.id.iv_item_org_tree_head, R.id.iv_item_org_tree_phone,
            R.id.iv_item_org_tree_phone, R.id.iv_item_org_tree_phone, R.id.tv_item_org_tree_name,
            R.id.tv_item_org_tree_name, R.id.ll_item};

    String groupId;
    String groupName;
    boolean editMode;
    final List<Map<String, Object>> members = new ArrayList<>();
    final List<Map<String, Object>> selectedMembers = new ArrayList<>();
    HeadItemAdapter adapter;
    TextView addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_group_list);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        setIphoneTitle(groupName);
        rightView.setOnClickListener(this);
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(R.layout.item_org_tree, KEYS);
        Map<Integer, int[]> ids = new HashMap<>();
        ids.put(R.layout.item_org_tree, IDS);
        adapter = new HeadItemAdapter(this, members, new int[]{R.layout.item_org_tree}, keys, ids,
                ImageLoaderUtils.defaultHeadOptions);
        adapter.bindListener = new NoticeGroupItemBinder(this);
        SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.lv_notice_group);
        listView.setMenuCreator(new NoticeGroupSwipeMenuCreator(this));
        listView.setOnSwipeListener(new SwipeDeleteListener(this));
        listView.setAdapter(adapter);
        addButton = (TextView) findViewById(R.id.tv_notice_group_add);
        addButton.setOnClickListener(new AddMemberClickListener(this));
        findViewById(R.id.tv_notice_group_rename).setOnClickListener(this);
        findViewById(R.id.tv_notice_group_delete).setOnClickListener(this);
        setLoadingViewListener(new NoticeGroupLoadingListener(this));
        loadData();
    }

    @Override
    protected View createLeftView() {
        View back = IphoneTitleBar.createBackButton(this);
        back.setOnClickListener(new FinishClickListener(this));
        return back;
    }

    @Override
    protected View createRightView() {
        return generateTextRightView("编辑");
    }

    final void loadData() {
        setLoadingViewState(1);
        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        HttpTaskPool.execute(new HttpTask(100049, "m=authority&a=getCustomAuthorityGroupInfo", params,
                new NoticeGroupOrgTreeCallback(this, actLoadingView), new OrgTreeTypeToken(WhistleApi.getInstance(this)).getType(),
                HttpRequest.HttpMethod.GET));
    }

    // One row per org, then per user; only users can be chatted with or called.
    static void bindOrgTree(NoticeGroupListActivity activity, OrgTreeBean tree) {
        activity.members.clear();
        activity.selectedMembers.clear();
        for (OrgInfoBean org : tree.getOrg()) {
            activity.members.add(row(org, org.getName(), 0, new NoticeGroupEmptyClickListener(activity), false,
                    new NoticeGroupEmptyClickListener(activity)));
        }
        for (OrgUserBean user : tree.getUser()) {
            activity.members.add(row(user, user.getName(), R.drawable.icon_mobile_phone,
                    new SelectorClickListener(user, activity), user.isTeacher(), new NoticeGroupChatClickListener(activity, user)));
        }
        activity.adapter.notifyDataSetChanged();
        if (activity.members.isEmpty()) {
            activity.setLoadingViewState(0);
        } else {
            activity.dismissLoadingView();
        }
    }

    private static Map<String, Object> row(Object member, String name, int phoneIcon, View.OnClickListener phoneClick,
                                           boolean teacher, View.OnClickListener click) {
        Map<String, Object> row = new HashMap<>();
        row.put(KEYS[0], "");
        row.put(KEYS[1], member);
        row.put(KEYS[2], phoneIcon);
        row.put(KEYS[3], member instanceof OrgUserBean ? member : null);
        row.put(KEYS[4], phoneClick);
        row.put(KEYS[5], name);
        row.put(KEYS[6], teacher);
        row.put(KEYS[7], click);
        return row;
    }

    // Removes the selected rows that are still listed from the group on the server.
    static void deleteSelectedMembers(NoticeGroupListActivity activity) {
        activity.selectedMembers.retainAll(activity.members);
        if (activity.selectedMembers.isEmpty()) {
            ToastUtils2.show("请选择要删除的成员");
            return;
        }
        List<String> orgs = new ArrayList<>();
        List<String> users = new ArrayList<>();
        for (Map<String, Object> member : activity.selectedMembers) {
            Object bean = member.get(KEYS[1]);
            if (bean instanceof OrgUserBean) {
                users.add(((OrgUserBean) bean).getUser_id());
            } else {
                orgs.add(((OrgInfoBean) bean).getOrganization_id());
            }
        }
        Map<String, List<String>> removed = new HashMap<>();
        removed.put("org", orgs);
        removed.put("user", users);
        activity.changeGroup(WhistleUtils.gson.toJson(removed), 2);
    }

    // Sends a change of the group (type 1 adds the receivers, 2 removes them, 4 deletes the group).
    final void changeGroup(String receivers, int type) {
        WhistleApi.getInstance(this).optCustomAuthorityGroupInfo(groupId, groupName, receivers, type,
                type == 1 ? new GroupMembersAddCallback(this) : new NoticeGroupDeleteCallback(this, null));
    }

    static void onMembersDeleted(NoticeGroupListActivity activity) {
        ToastUtils2.show("删除成功");
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        if (v == rightView) {
            editMode = !editMode;
            selectedMembers.clear();
            ((TextView) rightView).setText(editMode ? "完成" : "编辑");
            addButton.setText(editMode ? "删除" : "添加成员");
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_notice_group_rename) {
            ContentInputBuilder builder = new ContentInputBuilder(this);
            builder.title = "修改组名";
            builder.content = groupName;
            builder.maxTextLength = 20;
            builder.canCommitNull = 3;
            builder.requestCode = 1014;
            builder.groupId = groupId;
            builder.fillExtras().startForResult();
        } else {
            // Deleting the whole group closes the screen, as an edit-mode deletion does.
            editMode = true;
            changeGroup("", 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The receivers chosen in SelectUserActivity join the group; the choice is then dropped.
            NoticeCacheManager manager = application.getNoticeCacheManager();
            changeGroup(manager.getReceiverJson(), 1);
            manager.clearSelection();
        } else if (requestCode == 1014) {
            try {
                groupName = URLDecoder.decode(data.getStringExtra("groupName"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            setIphoneTitle(groupName);
            setResult(Activity.RESULT_OK);
        }
    }

    /** Keeps a row among the selected members while its check box is checked. */
    final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
        final Map<String, Object> member;

        ItemCheckedListener(Map<String, Object> member) {
            this.member = member;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                selectedMembers.add(member);
            } else {
                selectedMembers.remove(member);
            }
        }
    }
}
