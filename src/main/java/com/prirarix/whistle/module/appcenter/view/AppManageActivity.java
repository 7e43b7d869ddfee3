/*
 * Lets the user reorder and remove apps in a 4-column drag grid and submit the result. The app
 * list arrives as a Serializable in the intent bundle and is copied into apps, the list the
 * adapter displays; drags go to ReorderListener and removals are tracked in deletedAppIds.
 * saveSort turns both lists into JSON and posts them in one HTTP task, with the outcome handled by
 * ManageEditCallback.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.ObjectTypeToken;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppManageActivity extends IphoneTitleBarActivity {


    private RecyclerView dragRecyclerView;
    private View saveButton;

    /**
     * Shared with ManageAdapter, so changes here appear in the grid after the adapter is notified.
     */
    List<AppBean> apps = new ArrayList<>();
    List<String> deletedAppIds = new ArrayList<>();
    // 1.
    private com.prirarix.whistle.common.utils.adapter.base.CommonAdapter serviceAdapter;
    // 2.
    com.prirarix.whistle.common.utils.recycler.wrapper.HeaderWrapper wrapperAdapter;
    // 3.
    private com.prirarix.whistle.common.utils.recycler.drag.DragItemTouchHelper touchHelper;

    /**
     * Receives item moves from the touch helper created in onCreate.
     */
    private com.prirarix.whistle.common.utils.adapter.ItemDragCallback.OnItemMoveListener dragListener = new ReorderListener(this);

    /**
     * 在列表中查找指定app_id的应用，有多个时返回最后一个
     */
    static AppBean findApp(List list, String appId) {
        AppBean found = null;
        // The loop never stops early, so a later match replaces an earlier one; appId must not be
        // null because equals is called on it.
        for (AppBean app : (List<AppBean>) list) {
            if (appId.equals(app.getApp_id())) {
                found = app;
            }
        }
        return found;
    }

    /**
     * 提交应用排序以及已删除的应用
     */
    static void saveSort(AppManageActivity activity) {
        // Without a network nothing is sent and no loading state is shown.
        if (WhistleUtils.isNetworkAvailable(activity)) {
            activity.setLoadingViewState(1);
            WhistleApi api = WhistleApi.getDefaultInstance();
            List sortList = new ArrayList<>();
            for (int i = 0; i < activity.apps.size(); i++) {
                SortBean sortBean = activity.new SortBean();
                AppBean app = activity.apps.get(i);
                // Sort values count down from the list size, so the first app gets the highest
                // number, e.g. with 3 apps the values are "3", "2" and "1".
                sortBean.setSort("" + (activity.apps.size() - i));
                sortBean.setApp_id(app.getApp_id());
                sortList.add(sortBean);
                System.out.println(app.getApp_id());
            }
            // Gson writes each SortBean's fields, giving e.g.
            // [{"app_id":"a","sort":"3"},{"app_id":"b","sort":"2"}].
            String data = WhistleUtils.gson.toJson(sortList);
            String deleted = buildAppIdJson(activity.deletedAppIds);
            // The callback receives the activity's loading view so it can update it when the
            // request finishes.
            ManageEditCallback callback = new ManageEditCallback(activity, activity.actLoadingView);
            HashMap<String, String> params = new HashMap<>();
            params.put("data", data);
            params.put("del", deleted);
            Type type = new ObjectTypeToken(api).getType();
            HttpTaskPool.execute(new HttpTask(400041, "m=app&a=sortApp", params,
                    callback, type, HttpRequest.HttpMethod.POST));
        }
    }

    @Override
    protected int getAnimType() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_service_manage_layout);
        this.setIphoneTitle("管理");

        this.dragRecyclerView = (RecyclerView) this.findViewById(R.id.rv_service_drag);
        // Four columns, vertical, not reversed; positions in the grid follow the order of apps.
        dragRecyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        touchHelper = new com.prirarix.whistle.common.utils.recycler.drag.DragItemTouchHelper(dragListener);
        touchHelper.dragCallback.dragEnabled = true;
        touchHelper.attachToRecyclerView(dragRecyclerView);

        // The adapter wraps the same apps list the activity edits, so there is one source of truth
        // for order.
        serviceAdapter = new ManageAdapter(this, this, R.layout.item_service_manage_drag_view, apps);
        // HeaderWrapper places a header row in front of the adapter's items.
        wrapperAdapter = new com.prirarix.whistle.common.utils.recycler.wrapper.HeaderWrapper<>(serviceAdapter);

        TextView header = new TextView(this);
        header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        header.setPadding(DensityUtils.dip2px(this, 16.0F), DensityUtils.dip2px(this, 12.0F), DensityUtils.dip2px(this, 16.0F), DensityUtils.dip2px(this, 10.0F));
        header.setTextColor(Color.GRAY);
        header.setBackgroundColor(Color.WHITE);
        header.setIncludeFontPadding(false);
        header.setText("点击取消已添加的应用，按住拖拽调整排序，首页默认显示前11个");
        // The header must be added before the wrapper is set on the RecyclerView below, so the
        // first layout already includes it.
        wrapperAdapter.addHeaderView(header);

        this.dragRecyclerView.setAdapter(wrapperAdapter);

        Bundle bundle = this.getIntent().getBundleExtra("list_service_bundle");
        // The bundle and its "service_list" entry are required; if either is missing this fails
        // with a NullPointerException or a null list.
        List<AppBean> appInfos = (List<AppBean>) bundle.getSerializable("service_list");
        apps.addAll(appInfos);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createLeftView() {

        return generateTextLeftView("取消");
    }

    @Override
    protected View createRightView() {
        saveButton = generateTextRightView("保存");
        saveButton.setOnClickListener(new ManageClickListener(this));

        return saveButton;
    }


    /**
     * Only the two fields matter because saveSort serializes instances with Gson; they are set as
     * strings, so sort values are sent quoted.
     */
    class SortBean implements Serializable{
        private String app_id;
        private String sort;
        public void setApp_id(String app_id){
            this.app_id=app_id;
        }
        public void setSort(String sort){
            this.sort=sort;
        }
    }


    /**
     * Builds a one-element array wrapping an object whose app_id is the id array, e.g. ["x","y"]
     * gives [{"app_id":["x","y"]}]; an empty list gives [{"app_id":[]}], and "{}" is returned if
     * the JSON building throws.
     */
    static String buildAppIdJson(List<String> appIds) {
        String json = "{}";
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();

            JSONArray appIdArray = new JSONArray();
            for (int i = 0; i < appIds.size(); i++) {
                appIdArray.put(i, appIds.get(i));
            }
            object.put("app_id", appIdArray);
            array.put(0, object);
            json = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
