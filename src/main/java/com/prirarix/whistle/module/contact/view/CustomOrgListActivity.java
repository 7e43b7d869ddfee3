package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own receiver groups, fetched again each time the screen shows; a group opens its
 * members in NoticeGroupListActivity.
 */
public class CustomOrgListActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener,
        HeadItemAdapter.HeadItemBindListener {
    final List<Map<String, Object>> items = new ArrayList<>();
    HeadItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        setIphoneTitle("自定义组");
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
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLoadingViewState(1);
        WhistleApi.getInstance(this).getCustomGroupList(new CustomGroupListCallback(this, actLoadingView));
    }

    // Lists the groups that the last fetch stored; none shows the empty state.
    final void showGroups() {
        items.clear();
        for (CustomOrgListBean.GroupInfo group : application.contactListManager.groups) {
            Map<String, Object> row = new HashMap<>();
            row.put("name", group.getGroup_name());
            row.put("head", group);
            items.add(row);
        }
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            setLoadingViewState(0);
        }
    }

    @Override
    public boolean bindView(View view, Object data, Object item) {
        if (view instanceof CustomHeadView && data instanceof CustomOrgListBean.GroupInfo) {
            ((CustomHeadView) view).setHead((CustomOrgListBean.GroupInfo) data);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CustomOrgListBean.GroupInfo group = (CustomOrgListBean.GroupInfo) items.get(position).get("head");
        Intent intent = new Intent(this, NoticeGroupListActivity.class);
        intent.putExtra("groupId", group.getGroup_id());
        intent.putExtra("groupName", group.getGroup_name());
        startActivity(intent);
    }
}
