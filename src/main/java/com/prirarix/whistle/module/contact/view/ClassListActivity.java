package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.ClassMemberListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A teacher's classes ("classList"), each opening its members, or one class's members
 * ("classInfo") under teacher, student and parent headers. listType is the "start_for" passed on:
 * with 2 (picking a gift's receiver) a member is picked, otherwise their card shows.
 */
public class ClassListActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
    static final String[] SECTIONS = {"老师", "学生", "家长"};

    int listType;
    OrgInfoBean classInfo;
    ClassMemberListBean classMemberList;
    final List<Map<String, Object>> items = new ArrayList<>();
    HeadItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        listType = getIntent().getIntExtra("start_for", -1);
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(R.layout.divider_list_title, new String[]{"title"});
        keys.put(R.layout.item_org_tree, new String[]{"head", "name", "phone"});
        Map<Integer, int[]> ids = new HashMap<>();
        ids.put(R.layout.divider_list_title, new int[]{R.id.list_divider_tv_title});
        ids.put(R.layout.item_org_tree, new int[]{R.id.iv_item_org_tree_head, R.id.tv_item_org_tree_name, R.id.iv_item_org_tree_phone});
        adapter = new HeadItemAdapter(this, items, new int[]{R.layout.divider_list_title, R.layout.item_org_tree},
                keys, ids, ImageLoaderUtils.defaultHeadOptions);
        adapter.bindListener = new ClassListItemBinder(this);
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        String classes = getIntent().getStringExtra("classList");
        if (classes != null) {
            setIphoneTitle(R.string.whistle_my_class);
            for (OrgInfoBean org : WhistleUtils.gson.fromJson(classes, OrgInfoBean[].class)) {
                addRow("class", org, org.getName(), 0);
            }
        } else {
            classInfo = WhistleUtils.gson.fromJson(getIntent().getStringExtra("classInfo"), OrgInfoBean.class);
            setIphoneTitle(classInfo.getName());
            setLoadingViewState(1);
            WhistleApi.getInstance(this).getClassInfo(classInfo.getOrganization_id(), new ClassMembersCallback(this));
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    // A class row has no phone: 0 leaves its phone view empty.
    private void addRow(String key, Object value, String name, Object phone) {
        Map<String, Object> row = new HashMap<>();
        row.put(key, value);
        row.put("name", name);
        row.put("phone", phone);
        row.put("itemType", 1);
        items.add(row);
    }

    // Lists the loaded members under a header per kind; kinds without members are left out.
    final void showMembers() {
        items.clear();
        List<List<UserBean>> kinds = new ArrayList<>();
        kinds.add(classMemberList.getTeach());
        kinds.add(classMemberList.getStudent());
        kinds.add(classMemberList.getParent());
        for (int i = 0; i < SECTIONS.length; i++) {
            if (kinds.get(i) != null && !kinds.get(i).isEmpty()) {
                Map<String, Object> header = new HashMap<>();
                header.put("title", SECTIONS[i]);
                header.put("itemType", 0);
                items.add(header);
                for (UserBean user : kinds.get(i)) {
                    addRow("head", user, user.getName(), user);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> row = items.get(position);
        if (row.get("class") != null) {
            Intent intent = new Intent(this, ClassListActivity.class);
            intent.putExtra("start_for", listType);
            intent.putExtra("classInfo", WhistleUtils.gson.toJson(row.get("class")));
            startActivity(intent);
        } else if (row.get("head") != null && listType == 2) {
            // The contacts screen that picks a gift's receiver closes with this user as its result.
            Bundle result = new Bundle();
            result.putString("key_gift_detail_receiver", WhistleUtils.gson.toJson(row.get("head")));
            BroadcastUtils.sendBroadcast("com.prirarix.whistle.select_user_from_class", result);
            finish();
        } else if (row.get("head") != null) {
            WhistleUtils.showUserInfoCard(this, (UserBean) row.get("head"));
        }
    }
}
