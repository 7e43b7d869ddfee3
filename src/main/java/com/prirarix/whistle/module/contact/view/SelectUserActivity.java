package com.prirarix.whistle.module.contact.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.BaseBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.module.notice.view.SelectedUserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Chooses the receivers of a notice ("JUMP_TO_SELECT_USER" 1: relaying one, 4: publishing one, 3:
 * new members of a custom group): whole orgs and users, level by level of the org tree or from the
 * search above it, and, at the top, the user's custom groups. The choice lives in NoticeCacheManager
 * (orgs under the search authority, as ContactSearchFragment keeps them); OK returns RESULT_OK.
 */
public class SelectUserActivity extends SwipeBackActivity implements View.OnClickListener,
        HeadItemAdapter.HeadItemBindListener {
    static final String[] KEYS = {"name", "head", "arrow", "check", "click", "onCheck"};
    static final int[] IDS = {R.id.tv_item_name, R.id.iv_item_head, R.id.iv_item_right, R.id.cb_item, R.id.ll_item, R.id.cb_item};

    int mode;
    final AuthorityListBean.Authority authority = new AuthorityListBean().new Authority();
    NoticeCacheManager manager;
    ContactSearchFragment searchFragment;
    final List<String> parents = new ArrayList<>();
    String orgId = "-1";
    final List<Map<String, Object>> items = new ArrayList<>();
    HeadItemAdapter adapter;
    TextView selectedText;
    final BroadcastReceiver searchReceiver = new SearchSelectionReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        mode = getIntent().getIntExtra("JUMP_TO_SELECT_USER", 1);
        setIphoneTitle(mode == 3 ? "添加成员" : "选择接收人");
        rightView.setOnClickListener(this);
        authority.setAuthority_id("search");
        manager = application.getNoticeCacheManager();
        if (savedInstanceState == null) {
            searchFragment = new ContactSearchFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_select_user_search, searchFragment).commit();
        } else {
            searchFragment = (ContactSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fl_select_user_search);
        }
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(R.layout.item_list_fm, KEYS);
        Map<Integer, int[]> ids = new HashMap<>();
        ids.put(R.layout.item_list_fm, IDS);
        adapter = new HeadItemAdapter(this, items, new int[]{R.layout.item_list_fm}, keys, ids,
                ImageLoaderUtils.defaultHeadOptions);
        adapter.bindListener = this;
        ((ListView) findViewById(R.id.lv_select_user)).setAdapter(adapter);
        selectedText = (TextView) findViewById(R.id.tv_select_user_selected);
        selectedText.setOnClickListener(this);
        findViewById(R.id.tv_select_user_filter).setOnClickListener(this);
        BroadcastUtils.register(searchReceiver, "com.prirarix.whistle.update_selected_user_from_search");
        WhistleApi.getInstance(this).getCustomGroupList(new SelectUserGroupsCallback(this));
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        return generateTextRightView("确定");
    }

    final void loadLevel(String id) {
        orgId = id;
        setLoadingViewState(1);
        WhistleApi.getInstance(this).getOrgInfo(id, new SelectUserTreeCallback(this, actLoadingView));
    }

    // The rows of a level: at the top the custom groups first; chosen orgs and users keep their bean.
    final void showLevel(OrgTreeBean tree) {
        items.clear();
        if ("-1".equals(orgId)) {
            for (CustomOrgListBean.GroupInfo group : application.contactListManager.groups) {
                items.add(row(group, group.getGroup_name(), false));
            }
        }
        for (OrgInfoBean org : tree.getOrg()) {
            Object chosen = choice(org).get(keyOf(org));
            items.add(row(chosen == null ? org : chosen, org.getName(), true));
        }
        for (OrgUserBean user : tree.getUser()) {
            Object chosen = choice(user).get(keyOf(user));
            items.add(row(chosen == null ? user : chosen, user.getName(), false));
        }
        refresh();
        if (items.isEmpty()) {
            setLoadingViewState(0);
        }
    }

    private Map<String, Object> row(Object bean, String name, boolean isOrg) {
        Map<String, Object> row = new HashMap<>();
        row.put(KEYS[0], name);
        row.put(KEYS[1], bean);
        row.put(KEYS[2], isOrg ? R.drawable.icon_jt_right : 0);
        row.put(KEYS[4], new SelectUserRowListener(this, bean, false));
        row.put(KEYS[5], new SelectUserRowListener(this, bean, true));
        return row;
    }

    // The part of the choice that holds beans of this kind.
    @SuppressWarnings("unchecked")
    final Map<String, Object> choice(Object bean) {
        return (Map) (bean instanceof OrgInfoBean ? manager.getOrgMap()
                : bean instanceof OrgUserBean ? manager.getUserMap() : manager.getCustomGroupMap());
    }

    final String keyOf(Object bean) {
        if (bean instanceof OrgInfoBean) {
            return NoticeCacheManager.getOrgKey((OrgInfoBean) bean, authority);
        }
        return bean instanceof OrgUserBean ? ((OrgUserBean) bean).getUser_id()
                : ((CustomOrgListBean.GroupInfo) bean).getGroup_id();
    }

    // A click on an org row opens its level; any other click checks or unchecks the row.
    final void onRowClick(Object bean, boolean check) {
        if (!check && bean instanceof OrgInfoBean) {
            parents.add(orgId);
            loadLevel(((OrgInfoBean) bean).getOrganization_id());
            return;
        }
        boolean selected = choice(bean).remove(keyOf(bean)) == null;
        if (selected) {
            choice(bean).put(keyOf(bean), bean);
        }
        if (bean instanceof BaseBean) {
            ((BaseBean) bean).setSelectedFrom(authority, selected);
        } else {
            ((CustomOrgListBean.GroupInfo) bean).setSelected(selected);
        }
        refresh();
    }

    // Takes the checks made in the search results into the choice.
    final void syncSearch() {
        for (Map<String, Object> row : searchFragment.searchItems) {
            BaseBean bean = (BaseBean) row.get(searchFragment.itemKeys[3]);
            if (bean.isSelectedFrom(authority)) {
                choice(bean).put(keyOf(bean), bean);
            } else {
                choice(bean).remove(keyOf(bean));
            }
        }
        refresh();
    }

    // Redraws the checks and the count of chosen receivers.
    final void refresh() {
        for (Map<String, Object> row : items) {
            Object bean = row.get(KEYS[1]);
            row.put(KEYS[3], choice(bean).containsKey(keyOf(bean)) ? CheckBtnResID.CHECKED.getResId()
                    : CheckBtnResID.UNCHECKED.getResId());
        }
        adapter.notifyDataSetChanged();
        int count = manager.getOrgMap().size() + manager.getUserMap().size() + manager.getCustomGroupMap().size()
                + manager.getAdhocMap().size() + manager.getLabelMap().size();
        selectedText.setText("已选择(" + count + ")");
    }

    @Override
    public boolean bindView(View view, Object data, Object item) {
        if (view instanceof CustomHeadView && data instanceof OrgUserBean) {
            ((CustomHeadView) view).setUser((OrgUserBean) data);
        } else if (view instanceof CustomHeadView && data instanceof OrgInfoBean) {
            ((CustomHeadView) view).setHead((OrgInfoBean) data);
        } else if (view instanceof CustomHeadView && data instanceof CustomOrgListBean.GroupInfo) {
            ((CustomHeadView) view).setHead((CustomOrgListBean.GroupInfo) data);
        } else if (view instanceof ImageView && data instanceof Integer) {
            ((ImageView) view).setImageResource((Integer) data);
            view.setVisibility((Integer) data == 0 ? View.GONE : View.VISIBLE);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == rightView) {
            NoticeCacheManager.persist();
            setResult(Activity.RESULT_OK);
            finish();
        } else if (v == selectedText) {
            Intent intent = new Intent(this, SelectedUserActivity.class);
            intent.putExtra("JUMP_TO_SELECT_USER", mode);
            startActivityForResult(intent, 2);
        } else {
            startActivityForResult(new Intent(this, SelectFilterActivity.class), 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Orgs and users unchecked in the list of the chosen are no longer chosen.
        for (Map<String, ?> chosen : new Map[]{manager.getOrgMap(), manager.getUserMap()}) {
            Iterator<?> beans = chosen.values().iterator();
            while (beans.hasNext()) {
                if (!((BaseBean) beans.next()).isSelectedFrom(authority)) {
                    beans.remove();
                }
            }
        }
        refresh();
    }

    // Back goes up one level of the tree, out of the top one.
    @Override
    public void onBackPressed() {
        if (parents.isEmpty()) {
            super.onBackPressed();
        } else {
            loadLevel(parents.remove(parents.size() - 1));
        }
    }

    @Override
    protected boolean onBackAction() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        BroadcastUtils.unregister(searchReceiver);
        super.onDestroy();
    }
}
