/*
 * Card search screen inside CardManageActivity. A keyword is sent as a GET m=app&a=search request
 * with type card, and SearchResultCallback fills resultData, a list of per-row maps that
 * HeadItemAdapter renders with item_card_manage. Timed text changes, the Enter key and the loading
 * view's retry all lead into search, while clearing the text leads into clearSearch. Row buttons
 * start add or remove requests whose callbacks edit resultData in place. CardAddReceiver applies
 * card state and app disable broadcasts to the same list; it is registered in onCreateView and
 * unregistered in onDestroy.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.AllSchoolAppToken;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistle.common.widget.WhistleLoadingView;
import com.prirarix.whistleui.AnanEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public final class CardSearchFragment extends BaseFragment {
    /**
     * Set in onAttach, where the cast requires the host to be a CardManageActivity; several
     * listeners read its cardFragment.nextSort.
     */
    CardManageActivity hostActivity;
    private NativeAppManager appManager;// 原生应用管理类
    /**
     * The open and close listeners resize this view and toggle the list only while it is non-null.
     */
    View contentView;// 内容视图
    SearchEditText searchEditText;// 搜索框
    AnanEditText searchInput;// 搜索输入框
    SearchEditText.OnSearchOpenListener searchOpenListener;// 点击搜索时的回调
    SearchEditText.OnSearchCloseListener searchCloseListener;// 关闭搜索时的回调
    WhistleLoadingView loadingView;// 加载页面
    ListView resultList;// 展示结果列表
    /**
     * keyword is the search text with any //TEST or //DEV prefix removed, and is used for
     * highlighting. lastKeyword is the raw trimmed text, used to skip repeat searches and for
     * retry.
     */
    String keyword;
    protected String lastKeyword;
    // 定义item的模板
    private int[] layoutIds = {R.layout.item_card_manage};
    /**
     * Row map keys, matched by index to viewIds: icon path, name, add button click listener, add
     * button Boolean state and row click listener. Indexes 2 and 3 both target btn_card_add. Other
     * classes reach these keys by index, so reordering them breaks those classes.
     */
    String[] itemKeys = {"IMAGE_HEAD_PATH", "card_name", "btn_card_add", "card_add_status", "item_click"};
    private int[] viewIds = {R.id.card_icon, R.id.card_name, R.id.btn_card_add, R.id.btn_card_add, R.id.container};
    HeadItemAdapter adapter;// 展示结果列表的adapter
    List<Map<String, Object>> resultData = new ArrayList<Map<String, Object>>();// 展示结果列表里面对应的数据
    private final String testPrefix = "//TEST";
    private final String devPrefix = "//DEV";
    private final String appIdKey = "APP_ID";
    private View rootView;
    /**
     * Filled by SearchResultCallback with the same AppBean objects the current rows were built
     * from.
     */
    List<AppBean> appBeans = new ArrayList<AppBean>();
    
    BroadcastReceiver receiver = new CardAddReceiver(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 获取原生应用管理类实例
        appManager = application.nativeAppManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (CardManageActivity) activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // 获取fragment的视图，并进行初始化
        rootView = inflater.inflate(R.layout.fragment_search_common, container,
                false);
        searchEditText = (SearchEditText) rootView
                .findViewById(R.id.fm_search_et);
        searchInput = searchEditText.editText;
        loadingView = (WhistleLoadingView) rootView
                .findViewById(R.id.fm_search_loading);

        resultList = (ListView) rootView.findViewById(R.id.fm_search_lv_result);

        // 初始展示结果列表的adapter，初始对应的数据为resultData
        Map<Integer, String[]> keyMap = new HashMap<Integer, String[]>();
        Map<Integer, int[]> viewMap = new HashMap<Integer, int[]>();
        keyMap.put(layoutIds[0], itemKeys);
        viewMap.put(layoutIds[0], viewIds);
        adapter = new HeadItemAdapter(context, resultData, layoutIds,
                keyMap, viewMap, ImageLoaderUtils.displayOptions);
        adapter.bindListener = new CardAddViewBinder(this);
        resultList.setAdapter(adapter);
        
        BroadcastUtils.register(receiver, "com.prirarix.whistle.action_card_add_state_changed",
                "com.prirarix.whistle.action_receive_app_disable");
        // 展开搜索的时候，展示结果列表变成可见
        searchEditText.searchOpenListener = new SearchOpenListener2(this);

        // 搜索消失的时候，展示结果列表变成不可见
        searchEditText.searchCloseListener = new SearchCloseListener2(this);

        // 对搜索框的监听，监听文本内容变化的回调
        searchInput.setTimeoutListener(new SearchTextListener(this));

        // 对搜索框的监听，监听按键事件，按下回车键进行搜索。
        searchInput.setOnKeyListener(new SearchKeyListener2(this));

        // 搜索中的动画的监听，监听重试事件，用当前关键词再次进行搜索。
        loadingView.loadingListener = new LoadingRetryListener3(this);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregister(receiver);
    }
    /**
     * 搜索卡片
     *
     * @param keyword 关键词
     */
    protected final void search(String keyword) {
        // 显示loading动画
        loadingView.setState(1);

        // 去掉关键词前面的标识
        this.keyword = keyword;
        // Example: "//test abc" upper-cases to "//TEST ABC" and is longer than 6, so keyword
        // becomes " abc" with its leading space. Plain "//TEST", at exactly length 6, is searched
        // as is. The upper-casing uses the device's default locale.
        Locale locale = Locale.getDefault();
        if (this.keyword.length() > 6
                && this.keyword.toUpperCase(locale).startsWith(testPrefix)) {
            // "//TEST"是标识
            // 标识后面是搜索关键词
            this.keyword = this.keyword.substring(6);
        } else if (this.keyword.length() > 5
                && this.keyword.toUpperCase(locale).startsWith(devPrefix)) {
            // "//DEV"是标识
            // 标识后面是搜索关键词
            this.keyword = this.keyword.substring(5);
        }

        // 向云端请求数据
        WhistleApi api = WhistleApi.getDefaultInstance();
        SearchResultCallback callback = new SearchResultCallback(this, loadingView);
        HashMap<String, String> params = new HashMap<String, String>();
        // The name parameter takes the method argument, which still carries any prefix; the
        // stripped this.keyword is what SearchResultCallback highlights.
        params.put("name", keyword);
        // 搜索卡片
        params.put("type", "card");
        // The reply is parsed with the type from AllSchoolAppToken; SearchResultCallback reads it
        // as a DataObject holding a GetAllSchoolAppResultBean.
        Type type = new AllSchoolAppToken(api).getType();
        HttpTask task = new HttpTask(400006,
                "m=app&a=search", params, callback, type,
                HttpRequest.HttpMethod.GET);
        HttpTaskPool.execute(task);
    }

    /**
     * 清除搜索结果，初始化搜索状态
     */
    protected final void clearSearch() {
        // Resetting lastKeyword lets the same text be searched again after clearing.
        loadingView.dismiss();
        lastKeyword = "";
        resultData.clear();
        adapter.notifyDataSetChanged();
    }
}
