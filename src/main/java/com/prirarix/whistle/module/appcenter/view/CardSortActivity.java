package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.ObjectTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.recycler.drag.DragItemTouchHelper;
import com.prirarix.whistle.common.utils.recycler.wrapper.HeaderWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders the added cards of the home page, passed in the "list_bundle" bundle under "list": a card
 * moves while its handle is dragged, and save sends the order to the server.
 */
public class CardSortActivity extends IphoneTitleBarActivity {
    final List<AppBean> apps = new ArrayList<>();
    HeaderWrapper adapter;
    ItemTouchHelper touchHelper;

    /** Sends the order: the first card gets the highest sort value, the last one 1. */
    static void saveSort(CardSortActivity activity) {
        if (WhistleUtils.checkNetworkWithToast(activity)) {
            List<Map<String, String>> data = new ArrayList<>();
            for (int i = 0; i < activity.apps.size(); i++) {
                Map<String, String> card = new HashMap<>();
                card.put("app_id", activity.apps.get(i).getApp_id());
                card.put("sort", String.valueOf(activity.apps.size() - i));
                data.add(card);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("data", WhistleUtils.gson.toJson(data));
            CardSortSaveCallback callback = new CardSortSaveCallback(activity);
            callback.loadingView = activity.actLoadingView;
            callback.loadingOnly = true;
            activity.setLoadingViewState(1);
            HttpTaskPool.execute(new HttpTask(400046, "m=app&a=sortCard", params, callback,
                    new ObjectTypeToken(WhistleApi.getDefaultInstance()).getType(), HttpRequest.HttpMethod.POST));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_sort);
        setIphoneTitle("卡片排序");
        apps.addAll((List<AppBean>) getIntent().getBundleExtra("list_bundle").getSerializable("list"));
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_card_sort);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HeaderWrapper(new CardSortAdapter(this, this, R.layout.item_card_sort, apps));
        TextView header = new TextView(this);
        header.setPadding(40, 30, 40, 20);
        header.setText("按住右侧的按钮拖动，调整卡片在首页的顺序");
        // The one header is why CardSortMoveListener counts list indexes one behind positions.
        adapter.addHeaderView(header);
        listView.setAdapter(adapter);
        touchHelper = new DragItemTouchHelper(new CardSortMoveListener(this));
        touchHelper.attachToRecyclerView(listView);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        View saveButton = generateTextRightView("保存");
        saveButton.setOnClickListener(new CardSortClickListener2(this));
        return saveButton;
    }
}
