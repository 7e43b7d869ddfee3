/*
 * Searches apps by keyword and lists the hits in one of two row layouts, chosen by mode.
 * onCreateView builds the adapter for that layout and wires the input: text changes go through
 * SearchTextWatcher and Enter through SearchKeyListener, and both call search. SchoolAppCallback
 * then refills dataList and appBeans. AppStatusListener and AppDisableReceiver edit those shared
 * lists in place when an app changes state or is disabled. lastKeyword is what retry and
 * repeatLastSearch send again.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistle.common.widget.WhistleLoadingView;
import com.prirarix.whistleui.AnanEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Suppresses the lint hint for the HashMap<Integer, ...> maps built in onCreateView, which
 * are keyed by layout resource id.
 */
@SuppressLint("UseSparseArrays")
public final class AppSearchFragment extends BaseFragment {
    /**
     * Keys for mode 0, index-aligned with itemViewIds; entries 4 and 5 both target app_add_icon,
     * one holding the selected flag and one the click listener.
     */
    String[] itemKeys = new String[]{"app_icon", "app_name", "app_describe", "item_click", "isCollection", "collectionClick", "app_new_tip"};
    private int[] itemViewIds = new int[]{R.id.app_icon, R.id.app_name, R.id.app_describe, R.id.container, R.id.app_add_icon, R.id.app_add_icon, R.id.app_new_tip_bg};
    private int[] itemLayoutRes = new int[]{R.layout.app_center_school_item};

    /**
     * Entries 4, 5 and 7 all target add_subscription, and SearchItemBinder tells their values
     * apart by type: a Boolean sets selection, an Integer sets visibility.
     */
    String[] subItemKeys = new String[]{"app_icon", "app_name", "app_describe", "item_click", "isSubscription", "subscriptionClick", "app_sub_new_tip", "hide_btn"};
    private int[] subItemViewIds = new int[]{R.id.app_icon, R.id.app_name, R.id.app_describe, R.id.container, R.id.add_subscription, R.id.add_subscription, R.id.sub_app_new_tip_bg,R.id.add_subscription};
    private int[] subItemLayoutRes = new int[]{R.layout.subscription_manage_list_item};


    /**
     * 0 selects the app list layout and the "opening" search type. Any other value selects the
     * subscription layout and "subscription". The layout choice is read in onCreateView, so
     * mode must be set before the view is created.
     */
    int mode = 0;
    /**
     * Current keyword with any //TEST or //DEV prefix removed; SchoolAppCallback highlights it in
     * app names.
     */
    String keyword;
    /**
     * Last submitted keyword; retry and repeatLastSearch send it again, and SearchTextWatcher
     * skips text equal to it.
     */
    protected String lastKeyword;
    /**
     * Compared with the upper-cased keyword, so a lowercase //test matches too.
     */
    private final String testPrefix = "//TEST";
    private final String devPrefix = "//DEV";
    HeadItemAdapter resultAdapter;
    /**
     * Rows read by resultAdapter; SchoolAppCallback, AppStatusListener and AppDisableReceiver edit
     * it and then call notifyDataSetChanged.
     */
    List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Beans of the latest non-empty response, replaced as a whole by SchoolAppCallback.
     */
    List<AppBean> appBeans = new ArrayList<>();

    /**
     * The show and hide listeners resize this only once it has been set.
     */
    View contentContainer;

    private View rootView;
    private SearchEditText searchEditText;
    AnanEditText searchInput;
    ListView resultListView;
    WhistleLoadingView loadingView;

    /**
     * Outside listeners that SearchShowListener and SearchHideListener call after their own work.
     */
    SearchEditText.OnShowListener showListener;
    SearchEditText.OnHideListener hideListener;

    BroadcastReceiver disableReceiver = new AppDisableReceiver(this);
    private NativeAppManager appManager;
    private NativeAppManager.StatusCallback appListener = new AppStatusListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status callback is registered before any view exists.
        appManager = application.nativeAppManager;
        registerListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_search_common, container, false);
        //进行控件初始化
        searchEditText = (SearchEditText) rootView.findViewById(R.id.fm_search_et);
        searchInput = searchEditText.editText;
        loadingView = (WhistleLoadingView) rootView.findViewById(R.id.fm_search_loading);
        resultListView = (ListView) rootView.findViewById(R.id.fm_search_lv_result);
        //进行item初始化
        HashMap<Integer, String[]> key = new HashMap<Integer, String[]>();
        HashMap<Integer, int[]> childViewIds = new HashMap<Integer, int[]>();
        int[] layoutRes = itemLayoutRes;
        // layoutRes defaults to the app layout and is swapped only for a nonzero mode.
        if(mode == 0) {
            key.put(itemLayoutRes[0], itemKeys);
            childViewIds.put(itemLayoutRes[0], itemViewIds);
        } else {
            key.put(subItemLayoutRes[0], subItemKeys);
            childViewIds.put(subItemLayoutRes[0], subItemViewIds);
            layoutRes = subItemLayoutRes;
        }
        resultAdapter = new HeadItemAdapter(activity, dataList, layoutRes, key, childViewIds, ImageLoaderUtils.appIconOptions);
        resultAdapter.bindListener = new SearchItemBinder(this);
        resultListView.setAdapter(resultAdapter);
        //广播监听应用被handup通知
        BroadcastUtils.register(disableReceiver, "com.prirarix.whistle.action_receive_app_disable");
        //监听搜索框显示隐藏事件
        searchEditText.onShowListener = new SearchShowListener(this);
        searchEditText.onHideListener = new SearchHideListener(this);
        //监听搜索框文字改变
        searchInput.setTimeoutListener(new SearchTextWatcher(this));
        //enter键监听
        searchInput.setOnKeyListener(new SearchKeyListener(this));

        loadingView.loadingListener = new LoadingRetryListener2(this);
        return rootView;
    }

    /**
     * 搜索方法
     */
    protected void search(String keyword) {
        // SchoolAppCallback later dismisses this state or replaces it with the empty state.
        loadingView.setState(1);
        //再次使用前清理关键字
        this.keyword = keyword;
        Locale locale = Locale.getDefault();
        // The length check requires text after the prefix, so a bare //TEST is kept. Example:
        // "//testmail" upper-cases to "//TESTMAIL", matches, and this.keyword becomes "mail".
        if(keyword.length() > testPrefix.length() && keyword.toUpperCase(locale).startsWith(testPrefix)) {
            this.keyword = keyword.substring(testPrefix.length());
        } else if(keyword.length() > devPrefix.length() && keyword.toUpperCase(locale).startsWith(devPrefix)) {
            this.keyword = keyword.substring(devPrefix.length());
        }
        String appType = mode == 0 ? "opening" : "subscription";

        // The request gets the keyword parameter as passed; the stripped form is kept only in
        // this.keyword.
        WhistleApi.getDefaultInstance().searchApps(keyword, appType, new SchoolAppCallback(this, loadingView));
    }

    /**
     * 重置搜索界面
     */
    protected void resetSearch() {
        // Emptying lastKeyword lets SearchTextWatcher search the same text again after a clear.
        loadingView.dismiss();
        lastKeyword = "";
        dataList.clear();
        resultAdapter.notifyDataSetChanged();

    }

    /**
     * 收起搜索框
     */
    public void collapseSearch() {
        searchEditText.setExpanded(false);

    }

    /**
     * 关键字再次刷新
     */
    public void repeatLastSearch() {
        // After resetSearch, lastKeyword is empty, so this sends an empty search.
        search(lastKeyword);
    }

    private void registerListener(){
        appManager.registerStatusCallback(appListener);
    }

    private void unregisterListener(){
        appManager.unregisterStatusCallback(appListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        registerListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        unregisterListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the status callback and the disable receiver registered in onCreateView.
        unregisterListener();
        // Pairs with the BroadcastUtils.register call in onCreateView.
        BroadcastUtils.unregister(disableReceiver);
    }

}
