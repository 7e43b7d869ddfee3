package com.prirarix.whistle.module.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members of a chat group ("groupId"), given as "USER_GROUP_MEMBERS" or else fetched; a
 * member shows their card. The screen closes when the user leaves the group.
 */
public class UserGroupMemberListActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener,
        HeadItemAdapter.HeadItemBindListener {
    EMGroup group;
    List<OrgUserBean> members;
    final List<Map<String, Object>> items = new ArrayList<>();
    HeadItemAdapter adapter;
    final MemberListRemovalReceiver removalReceiver = new MemberListRemovalReceiver(this);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            group = EaseUtils.getGroupFromServer(getIntent().getStringExtra("groupId"));
        } catch (HyphenateException e) {
            ToastUtils2.show(e.getMessage());
            finish();
            return;
        }
        setContentView(R.layout.fragment_list);
        setIphoneTitle(R.string.all_member);
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(R.layout.item_list_fm, new String[]{"name", "head"});
        Map<Integer, int[]> ids = new HashMap<>();
        ids.put(R.layout.item_list_fm, new int[]{R.id.tv_item_name, R.id.iv_item_head});
        adapter = new HeadItemAdapter(this, items, new int[]{R.layout.item_list_fm}, keys, ids,
                ImageLoaderUtils.defaultHeadOptions);
        adapter.bindListener = this;
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        BroadcastUtils.register(removalReceiver, "com.prirarix.whistle.action_emgroup_user_removed",
                "com.prirarix.whistle.action_emgroup_destroy");
        members = (List<OrgUserBean>) getIntent().getSerializableExtra("USER_GROUP_MEMBERS");
        if (members != null) {
            showMembers();
        } else {
            setLoadingViewState(1);
            WhistleApi.getInstance(this).getImUserInfo(TextUtils.join(",", EaseUtils.getMemberList(group)),
                    new MemberListLoadCallback(this, actLoadingView));
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    final void showMembers() {
        items.clear();
        for (OrgUserBean member : members) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", member.getName());
            item.put("head", member);
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean bindView(View view, Object data, Object item) {
        if (view instanceof CustomHeadView && data instanceof OrgUserBean) {
            ((CustomHeadView) view).setUser((OrgUserBean) data);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WhistleUtils.showUserInfoCard(this, members.get(position));
    }

    @Override
    protected void onDestroy() {
        BroadcastUtils.unregister(removalReceiver);
        super.onDestroy();
    }
}
