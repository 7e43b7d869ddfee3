package com.prirarix.whistle.module.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.input.ContentInputBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat group ("groupId"): its first members, the way to all of them, its name (renamed on the
 * server, result 13 for the contacts list), the switch that rejects its messages and a chat with
 * it. The screen closes when the user leaves the group.
 */
public class UserGroupDetailActivity extends SwipeBackActivity implements View.OnClickListener {
    static final String TAG = UserGroupDetailActivity.class.getSimpleName();

    EMGroup group;
    List<OrgUserBean> members = new ArrayList<>();
    IMSettingManager imSettingManager;
    TextView allMemberText;
    TextView nameText;
    final List<Map<String, Object>> items = new ArrayList<>();
    HeadItemAdapter adapter;
    final GroupRemovedReceiver removedReceiver = new GroupRemovedReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            group = EaseUtils.getGroupFromServer(getIntent().getStringExtra("groupId"));
        } catch (HyphenateException e) {
            ToastUtils2.show(e.getMessage());
            finish();
            return;
        }
        setContentView(R.layout.activity_user_group_detail);
        imSettingManager = application.imSettingManager;
        setIphoneTitle(R.string.user_group);
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(R.layout.item_group_member, new String[]{"head", "name"});
        Map<Integer, int[]> ids = new HashMap<>();
        ids.put(R.layout.item_group_member, new int[]{R.id.iv_item_gv_head, R.id.tv_item_gv_name});
        adapter = new HeadItemAdapter(this, items, new int[]{R.layout.item_group_member}, keys, ids,
                ImageLoaderUtils.defaultHeadOptions);
        adapter.bindListener = new GroupMemberHeadBinder(this);
        ((GridView) findViewById(R.id.gv_group_members)).setAdapter(adapter);
        allMemberText = (TextView) findViewById(R.id.tv_group_all_member);
        allMemberText.setOnClickListener(new MemberListClickListener(this));
        nameText = (TextView) findViewById(R.id.tv_group_name);
        nameText.setText(group.getGroupName());
        nameText.setOnClickListener(this);
        CompoundButton reject = (CompoundButton) findViewById(R.id.cb_group_reject);
        reject.setChecked(imSettingManager.isGroupRejected(group.getGroupId()));
        reject.setOnCheckedChangeListener(new GroupRejectToggleListener(this));
        findViewById(R.id.tv_group_chat).setOnClickListener(this);
        setLoadingViewListener(new LoadingRetryListener(this));
        BroadcastUtils.register(removedReceiver, "com.prirarix.whistle.action_emgroup_user_removed",
                "com.prirarix.whistle.action_emgroup_destroy");
        loadGroup();
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    final void loadGroup() {
        new GroupLoadTask(this).execute();
    }

    // Fetches the profiles of the first 15 members.
    final void loadMembers() {
        List<String> names = EaseUtils.getMemberList(group);
        WhistleApi.getInstance(this).getImUserInfo(TextUtils.join(",", names.subList(0, Math.min(15, names.size()))),
                new GroupMembersLoadCallback(this, actLoadingView));
    }

    final void showMembers() {
        items.clear();
        for (OrgUserBean member : members) {
            Map<String, Object> item = new HashMap<>();
            item.put("head", member);
            item.put("name", member.getName());
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == nameText) {
            ContentInputBuilder builder = new ContentInputBuilder(this);
            builder.title = "修改群名称";
            builder.content = group.getGroupName();
            builder.maxTextLength = 20;
            builder.canCommitNull = 3;
            builder.requestCode = 1014;
            builder.groupId = group.getGroupId();
            builder.fillExtras().startForResult();
        } else {
            WhistleUtils.startChat(this, group.getGroupId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1014 && resultCode == Activity.RESULT_OK) {
            try {
                nameText.setText(URLDecoder.decode(data.getStringExtra("groupName"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The contacts list loads the user's groups again.
            setResult(13);
        }
    }

    @Override
    protected void onDestroy() {
        BroadcastUtils.unregister(removedReceiver);
        super.onDestroy();
    }
}
