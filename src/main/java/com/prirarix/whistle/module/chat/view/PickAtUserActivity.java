package com.prirarix.whistle.module.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the member of a chat group ("groupId") to mention: the other members sorted by pinyin,
 * with sections by first letter, or those whose name or pinyin holds the search text. The result
 * carries the member's chat name ("username") and "name".
 */
public class PickAtUserActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener,
        HeadItemAdapter.HeadItemBindListener {
    String groupId;
    final List<OrgUserBean> users = new ArrayList<>();
    final List<Map<String, Object>> userItems = new ArrayList<>();
    final List<String> sections = new ArrayList<>();
    final Map<String, List<String>> sectionPinyins = new HashMap<>();
    final Map<String, Integer> sectionIndex = new HashMap<>();
    final List<Integer> sectionPositions = new ArrayList<>();
    final List<OrgUserBean> searchUsers = new ArrayList<>();
    final List<Map<String, Object>> searchItems = new ArrayList<>();
    HeadItemAdapter adapter;
    HeadItemAdapter searchAdapter;
    ListView searchListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_at_user);
        setIphoneTitle("选择提醒的人");
        groupId = getIntent().getStringExtra("groupId");
        adapter = createAdapter(userItems, (ListView) findViewById(R.id.lv_pick_at_users));
        searchListView = (ListView) findViewById(R.id.lv_pick_at_search);
        searchAdapter = createAdapter(searchItems, searchListView);
        ((EditText) findViewById(R.id.et_pick_at_search)).addTextChangedListener(
                new PickAtUserSearchWatcher(this, (WhistleLoadingView) findViewById(R.id.loading_pick_at_search)));
        setLoadingViewState(1);
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, new PickAtGroupFetchCallback(this));
    }

    private HeadItemAdapter createAdapter(List<Map<String, Object>> items, ListView listView) {
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(R.layout.item_list_fm, new String[]{"name", "head"});
        Map<Integer, int[]> ids = new HashMap<>();
        ids.put(R.layout.item_list_fm, new int[]{R.id.tv_item_name, R.id.iv_item_head});
        HeadItemAdapter itemAdapter = new HeadItemAdapter(this, items, new int[]{R.layout.item_list_fm}, keys, ids,
                ImageLoaderUtils.defaultHeadOptions);
        itemAdapter.bindListener = this;
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(this);
        return itemAdapter;
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    // Fetches the profiles of the group's members; called off the main thread.
    final void loadMembers(List<String> members) {
        WhistleApi.getInstance(this).getImUserInfo(TextUtils.join(",", members), new PickAtUserLoadCallback(this, actLoadingView));
    }

    // A row of the member, the search text highlighted in the name when given.
    final Map<String, Object> buildUserItem(OrgUserBean user, String keyword) {
        Map<String, Object> item = new HashMap<>();
        item.put("name", DensityUtils2.highlightKeyword(this, user.getName(), keyword));
        item.put("head", user);
        return item;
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
        OrgUserBean user = parent == searchListView ? searchUsers.get(position) : users.get(position);
        Intent result = new Intent();
        result.putExtra("username", user.getJid());
        result.putExtra("name", user.getName());
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
