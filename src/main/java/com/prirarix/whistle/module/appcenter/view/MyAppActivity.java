package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My apps: the apps the user collected, each opened with a tap. Manage reorders and removes them;
 * the list loads again after that, and when apps join or leave it elsewhere.
 */
public class MyAppActivity extends IphoneTitleBarActivity {
    final List<AppBean> serviceList = new ArrayList<>();
    final List<Map<String, Object>> rows = new ArrayList<>();
    final String[] itemKeys = {"app_icon", "app_name", "app_click"};
    HeadItemAdapter adapter;
    final Handler handler = new MyAppHandler(this, Looper.getMainLooper());
    final BroadcastReceiver receiver = new MyAppReceiver(this);
    final NativeAppManager.AppStateListener appListener = new NativeAppListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_app);
        setIphoneTitle("我的应用");
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(R.layout.item_my_app, itemKeys);
        Map<Integer, int[]> viewIds = new HashMap<>();
        viewIds.put(R.layout.item_my_app, new int[]{R.id.iv_my_app_icon, R.id.tv_my_app_name, R.id.ll_my_app_item});
        adapter = new HeadItemAdapter(this, rows, new int[]{R.layout.item_my_app}, keys, viewIds, ImageLoaderUtils.appIconOptions);
        ((GridView) findViewById(R.id.gv_my_app)).setAdapter(adapter);
        BroadcastUtils.register(receiver, "com.prirarix.whistle.action_receive_service_manager_edit");
        application.nativeAppManager.registerListener(appListener);
        setLoadingViewState(1);
        refreshList();
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        View manageButton = generateTextRightView("管理");
        manageButton.setOnClickListener(new ManageAppClickListener(this));
        return manageButton;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        BroadcastUtils.unregister(receiver);
        application.nativeAppManager.unregisterListener(appListener);
        super.onDestroy();
    }

    /** Loads all the collected apps again. */
    void refreshList() {
        MyAppListCallback callback = new MyAppListCallback(this, actLoadingView);
        callback.loadingOnly = true;
        WhistleApi.getDefaultInstance().getCollectionList(0, Integer.MAX_VALUE, callback);
    }
}
