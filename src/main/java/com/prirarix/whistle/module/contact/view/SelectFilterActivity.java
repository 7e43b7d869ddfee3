package com.prirarix.whistle.module.contact.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.SelectFilterListToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.SelectFilterLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filters of a notice's receivers: one row of check boxes per filter group from the server.
 * OK keeps the checked items, by group index, as the notice's filters.
 */
public class SelectFilterActivity extends SwipeBackActivity implements View.OnClickListener {
    final List<SelectFilterLayout> filterLayouts = new ArrayList<>();
    final List<Map<String, Object>> items = new ArrayList<>();
    List<SelectFilterBean> filters;
    HeadItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        setIphoneTitle("筛选");
        rightView.setOnClickListener(this);
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(R.layout.item_select_filter, new String[]{"filter"});
        Map<Integer, int[]> ids = new HashMap<>();
        ids.put(R.layout.item_select_filter, new int[]{R.id.fl_filter_item_list});
        adapter = new HeadItemAdapter(this, items, new int[]{R.layout.item_select_filter}, keys, ids,
                ImageLoaderUtils.defaultOptions);
        adapter.bindListener = new FilterItemsBinder(this);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
        setLoadingViewListener(new SelectFilterLoadingListener(this));
        loadData();
    }

    @Override
    protected View createLeftView() {
        View cancel = generateTextLeftView(R.string.cancel);
        cancel.setOnClickListener(new FinishClickListener2(this));
        return cancel;
    }

    @Override
    protected View createRightView() {
        return generateTextRightView("确定");
    }

    final void loadData() {
        setLoadingViewState(1);
        WhistleApi api = WhistleApi.getInstance(this);
        HttpTaskPool.execute(new HttpTask(100047, "m=authority&a=getFilterList", new HashMap<String, String>(),
                new SelectFilterDataCallback(this, actLoadingView), new SelectFilterListToken(api).getType(),
                HttpRequest.HttpMethod.GET));
    }

    // Shows the groups, their items checked as the notice's filters hold them.
    final void showFilters(List<SelectFilterBean> datas) {
        filters = datas;
        Map<String, List<SelectFilterBean.FilterItemBean>> chosen = NoticeCacheManager.getInstance().getFilterMap();
        items.clear();
        for (int i = 0; i < datas.size(); i++) {
            List<SelectFilterBean.FilterItemBean> kept = chosen.get(String.valueOf(i));
            for (SelectFilterBean.FilterItemBean item : datas.get(i).getValue()) {
                item.setSelected(kept != null && containsName(kept, item.getName()));
            }
            Map<String, Object> row = new HashMap<>();
            row.put("filter", datas.get(i));
            items.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    private static boolean containsName(List<SelectFilterBean.FilterItemBean> items, String name) {
        for (SelectFilterBean.FilterItemBean item : items) {
            if (item.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        Map<String, List<SelectFilterBean.FilterItemBean>> chosen = NoticeCacheManager.getInstance().getFilterMap();
        chosen.clear();
        for (int i = 0; filters != null && i < filters.size(); i++) {
            List<SelectFilterBean.FilterItemBean> checked = new ArrayList<>();
            for (SelectFilterBean.FilterItemBean item : filters.get(i).getValue()) {
                if (item.isSelected()) {
                    checked.add(item);
                }
            }
            if (!checked.isEmpty()) {
                chosen.put(String.valueOf(i), checked);
            }
        }
        NoticeCacheManager.persist();
        setResult(Activity.RESULT_OK);
        finish();
    }
}
