/*
 * Lists the receivers picked for a notice (custom groups, labels, ad hoc sets, orgs and users
 * taken from the NoticeCacheManager) as rows that all start checked, so the user can uncheck some.
 * Each row is a map keyed by dataKeys and drawn by HeadItemAdapter. A per-row CheckItemListener
 * flips the row's flag and keeps selectedCount and the check-all box in step. Nothing leaves the
 * cache while rows are toggled; finish() walks the rows and deselects only those left unchecked.
 * When filters exist, a header shows their names, and onActivityResult refreshes or removes it.
 */
package com.prirarix.whistle.module.notice.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.entity.SelectFilterBean.FilterItemBean;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageOptionsBuilder;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 已选择的用户列表
 */
@SuppressLint("UseSparseArrays")
public class SelectedUserActivity extends SwipeBackActivity{
    
    HeadItemAdapter adapter;
    
    /**
     * One map per row, in the order the add*Items methods append them; read by the adapter and by
     * finish().
     */
    List<Map<String, Object>> itemData;
    private int[] layoutIds = {R.layout.item_list_selected_user};
    /**
     * Row keys, paired by index with viewIds: the show-parent flag and the parent name both go to
     * tv_item_desc, and isTeacher goes to tv_item_name.
     */
    String[] dataKeys = {"name", "onItemClick", "head", "isChecked", "showParentName", "ParentName", "isTeacher"};
    private int[] viewIds = {R.id.tv_item_name, R.id.ll_item, R.id.iv_item_head, R.id.cb_item, R.id.tv_item_desc, R.id.tv_item_desc, R.id.tv_item_name};
    
    private ListView listView;

    CheckBox checkAll;
    
    /**
     * Number of rows now checked. It starts at the total of the five selection maps, which equals
     * the row count because every entry becomes one checked row; filters are not counted.
     */
    int selectedCount;

    private Map<String, CustomOrgListBean.GroupInfo> groups;

    private Map<String, OrgInfoBean> orgs;

    private Map<String, AuthAdhocBean> adhocs;

    private Map<String, AuthLabelBean> labels;

    private Map<String, OrgUserBean> users;
    
    /**
     * Filter items are only named in the tips header and never become rows.
     */
    private Map<String, List<SelectFilterBean.FilterItemBean>> filters;

    private View tipsView;

    private TextView tipsText;

    /**
     * Fetched from getCustomGroupMap like groups; finish() removes unchecked groups from it by
     * group id.
     */
    protected Map<String, CustomOrgListBean.GroupInfo> selectedGroups;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        selectedGroups = application.getNoticeCacheManager().getCustomGroupMap();
        setIphoneTitle("已选择的接收范围");
        // Set up front so the result is OK however the screen is closed.
        setResult(Activity.RESULT_OK);
        
        NoticeCacheManager mgr = application.getNoticeCacheManager();
        groups = mgr.getCustomGroupMap();
        orgs = mgr.getOrgMap();
        adhocs = mgr.getAdhocMap();
        labels = mgr.getLabelMap();
        users = mgr.getUserMap();
        filters = mgr.getFilterMap();
        selectedCount = groups.size() + orgs.size() + adhocs.size() + labels.size() + users.size();
        
        listView = (ListView) findViewById(R.id.lv_list);
        // The tips header is built only when filters exist, so tipsView and tipsText stay null
        // otherwise.
        if (filters.size() > 0) {
            tipsView = View.inflate(this, R.layout.item_list_tips, null);
            tipsText = (TextView) tipsView.findViewById(R.id.item_list_tips_tv);
            ImageView arrowView = (ImageView) tipsView
                    .findViewById(R.id.item_list_tips_iv);
            tipsText.setMaxLines(2);
            tipsText.setEllipsize(TruncateAt.END);
            arrowView.setImageResource(R.drawable.btn_filter_tips_arrow);
            tipsView.findViewById(R.id.ll_list_tips).setOnClickListener(
                    new SelectedUserFilterClickListener(this));
            listView.addHeaderView(tipsView);
        }
        
        View headView = View.inflate(this, R.layout.item_list_check_all, null);
        checkAll = (CheckBox) headView.findViewById(R.id.cb_item_check_all);
        // Starts checked because every row is added checked.
        checkAll.setChecked(true);
        headView.setOnClickListener(new SelectedUserProxyClickListener(this));
        checkAll.setOnClickListener(new SelectedUserSelectAllListener(this));
        listView.addHeaderView(headView);
        
        // 填充listview
        itemData = new ArrayList<Map<String, Object>>();
        // The adapter finds keys and view ids by layout id; with a single row layout, each map
        // holds one entry.
        Map<Integer, String[]> dataKeyMap = new HashMap<Integer, String[]>();
        dataKeyMap.put(layoutIds[0], dataKeys);
        Map<Integer, int[]> viewIdMap = new HashMap<Integer, int[]>(); // map id is actually layout id
        viewIdMap.put(layoutIds[0], viewIds);
        ImageOptionsBuilder builder = new ImageOptionsBuilder(
                R.drawable.app_def, (int) (30 * WhistleUtils.getDensity(this)));
        // Head images are sized at 60dp; on a density-2 screen that is 120 by 120 pixels.
        builder.imageHeight = (int) (60 * WhistleUtils.getDensity(this));
        builder.imageWidth = (int) (60 * WhistleUtils.getDensity(this));
        DisplayImageOptions options = builder.build();
        adapter = new HeadItemAdapter(this, itemData, layoutIds, dataKeyMap,
                viewIdMap, options);
        adapter.bindListener = new SelectedUserViewBinder(this);
        listView.setAdapter(adapter);
        
        // Values 2 and 3 only change the title; 1 or a missing extra keeps the receiving-range
        // title.
        int action = getIntent().getIntExtra(
                "JUMP_TO_SELECT_USER", 1);
        switch (action) {
            case 2:
            case 3:
                setIphoneTitle("已选择的组详情");
                break;
            case 1:
            default:
                break;
        }
        // With nothing selected, the loading view shows the empty hint and no rows are built.
        if (selectedCount == 0) {
            actLoadingView.setEmptyText(R.string.selected_user_empty_hint);
            setLoadingViewState(0);
        }
        else {
            // Append order sets the order on screen: groups, labels, adhocs, orgs, then users.
            addGroupItems();
            addLabelItems();
            addAdhocItems();
            addOrgItems();
            addUserItems();
            adapter.notifyDataSetChanged();
            if (filters.size() > 0) {
                updateFilterTips();
            }
        }
    }
    
    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
    
    /**
     * Joins the names of all items across every filter list with "、", drops the trailing separator
     * and puts the selected_filter_tips string in front; items A and B give "A、B、" and then "A、B".
     */
    private void updateFilterTips() {
        String tips = "";
        Set<Entry<String, List<FilterItemBean>>> entrySet = filters.entrySet();
        for (Entry<String, List<FilterItemBean>> entry : entrySet) {
            List<FilterItemBean> filterItems = entry.getValue();
            for (FilterItemBean item : filterItems) {
                tips += item.getName();
                tips += "、";
            }
        }
        // Cutting the last character removes the one-character separator; an empty string stays
        // empty.
        String names = TextUtils.isEmpty(tips) ? "" : tips.substring(0, tips.length() - 1);
        tips = getResources().getString(R.string.selected_filter_tips);
        tips += names;
        
        tipsText.setText(tips);
    }
    
    private void addOrgItems() {
        if (orgs.size() == 0) {
            return;
        }
        for (Entry<String, OrgInfoBean> entry : orgs.entrySet()) {
            OrgInfoBean org = entry.getValue();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(dataKeys[0], org.getName());
            item.put(dataKeys[1], new CheckItemListener(item));
            item.put(dataKeys[2], org);
            item.put(dataKeys[3], true);
            List<OrgInfoBean> paths = org.getOrgPath();
            String parentName = "";
            // The parent shown is the second-to-last path entry, so the path needs at least two
            // entries; for [school, grade, class] it shows "grade", and a shorter path shows no
            // parent.
            if (paths != null && paths.size() > 1) {
                OrgInfoBean parent = paths.get(paths.size() - 2);
                parentName = parent.getName();
            }
            // The description line is shown only when a parent name was found.
            item.put(dataKeys[4], !TextUtils.isEmpty(parentName));
            item.put(dataKeys[5], parentName);
            item.put(dataKeys[6], false);
            itemData.add(item);
        }
    }
    
    /**
     * Adhoc, label and group rows carry no parent description and are never marked as teacher.
     */
    private void addAdhocItems() {
        if (adhocs.size() == 0) {
            return;
        }
        for (Entry<String, AuthAdhocBean> entry : adhocs.entrySet()) {
            AuthAdhocBean adhoc = entry.getValue();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(dataKeys[0], adhoc.getName());
            item.put(dataKeys[1], new CheckItemListener(item));
            item.put(dataKeys[2], adhoc);
            item.put(dataKeys[3], true);
            item.put(dataKeys[4], false);
            item.put(dataKeys[5], "");
            item.put(dataKeys[6], false);
            itemData.add(item);
        }
    }
    
    private void addLabelItems() {
        if (labels.size() == 0) {
            return;
        }
        for (Entry<String, AuthLabelBean> entry : labels.entrySet()) {
            AuthLabelBean label = entry.getValue();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(dataKeys[0], label.getName());
            item.put(dataKeys[1], new CheckItemListener(item));
            item.put(dataKeys[2], label);
            item.put(dataKeys[3], true);
            item.put(dataKeys[4], false);
            item.put(dataKeys[5], "");
            item.put(dataKeys[6], false);
            itemData.add(item);
        }
        
    }
    
    private void addUserItems() {
        if (users.size() == 0) {
            return;
        }
        for (Entry<String, OrgUserBean> entry : users.entrySet()) {
            OrgUserBean user = entry.getValue();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(dataKeys[0], user.getName());
            item.put(dataKeys[1], new CheckItemListener(item));
            item.put(dataKeys[2], user);
            item.put(dataKeys[3], true);
            List<OrgInfoBean> paths = user.getOrgPath();
            String parentName = "";
            // For a user, the last path entry is the parent, so one entry is enough; [school,
            // grade] shows "grade".
            if (paths != null && paths.size() > 0) {
                OrgInfoBean parent = paths.get(paths.size() - 1);
                parentName = parent.getName();
            }
            item.put(dataKeys[4], !TextUtils.isEmpty(parentName));
            item.put(dataKeys[5], parentName);
            item.put(dataKeys[6], user.isTeacher());
            itemData.add(item);
        }
    }
    
    private void addGroupItems() {
        if (groups.size() == 0) {
            return;
        }
        for (Entry<String, CustomOrgListBean.GroupInfo> entry : groups.entrySet()) {
            CustomOrgListBean.GroupInfo group = entry.getValue();
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(dataKeys[0], group.getGroup_name());
            item.put(dataKeys[1], new CheckItemListener(item));
            item.put(dataKeys[2], group);
            item.put(dataKeys[3], true);
            item.put(dataKeys[4], false);
            item.put(dataKeys[5], "");
            item.put(dataKeys[6], false);
            itemData.add(item);
        }
    }
    
    /**
     * Toggles one row. It holds the row map itself, so the change is seen by the adapter and later
     * by finish().
     */
    private final class CheckItemListener implements OnClickListener{
        private Map<String, Object> data;
        public CheckItemListener(Map<String, Object> data) {
            this.data = data;
        }
        
        @Override
        public final void onClick(View v) {
            // Every row stores a Boolean under this key, so the cast unboxes without a null.
            data.put(dataKeys[3], !(Boolean)data.get(dataKeys[3]));
            boolean isChecked = (Boolean)data.get(dataKeys[3]);
            
            // Updates the row image in place instead of rebinding the list; in the row layout
            // cb_item is an ImageView, unlike the header's CheckBox.
            ImageView check = (ImageView) v.findViewById(R.id.cb_item);
            check.setImageResource(isChecked ? CheckBtnResID.CHECKED.getResId() : CheckBtnResID.UNCHECKED.getResId());
            // The pre-increment or pre-decrement runs before the assignment, so the count moves by
            // exactly one.
            selectedCount = isChecked ? ++selectedCount : --selectedCount;
            // Check-all is ticked only when every row is checked; 5 rows with one unchecked gives
            // 4, not 5, so it clears.
            checkAll.setChecked(itemData.size() == selectedCount);
        }
        
    }
    
    /**
     * Applies the unchecks to the shared selection only when the screen is left, so a row toggled
     * off and back on changes nothing. Each bean type has its own deselect call, and groups are
     * also dropped from selectedGroups by id.
     */
    @Override
    public void finish() {
        //清理已取消的用户此时再数据层面取消
        for (Map<String, Object> item : itemData) {
            boolean needRemoved = !(Boolean) item.get(dataKeys[3]);
            if (needRemoved) {
                Object content = item.get(dataKeys[2]);
                if (content instanceof OrgInfoBean) {
                    OrgInfoBean org = (OrgInfoBean) content;
                    org.removeSelected();
                } if (content instanceof OrgUserBean) {
                    OrgUserBean user = (OrgUserBean) content;
                    user.removeSelected();
                } if (content instanceof AuthAdhocBean) {
                    AuthAdhocBean adhoc = (AuthAdhocBean) content;
                    adhoc.removeSelected();
                } if (content instanceof AuthLabelBean) {
                    AuthLabelBean label = (AuthLabelBean) content;
                    label.removeSelected();
                } if (content instanceof CustomOrgListBean.GroupInfo) {
                    CustomOrgListBean.GroupInfo group = (CustomOrgListBean.GroupInfo) content;
                    group.setSelected(false);
                    selectedGroups.remove(group.getGroup_id());
                }
            }
        }
        super.finish();
    }

    /**
     * Whenever a started screen returns, the filter header is removed if filters is now empty;
     * otherwise its text is rebuilt from the current filters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (filters.size() == 0) {
            listView.removeHeaderView(tipsView);
        } else {
            updateFilterTips();
        }
    }
}
