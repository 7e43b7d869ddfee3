/*
 * Lets the user pick a school from a server-fetched list shown in pinned alphabetical sections,
 * topped by a location bar and a nearby-schools section, with a separate search panel. onCreate
 * sets up both adapters and the search box, then calls loadSchoolList. rebuildList regenerates
 * displayItems and the four section structures together from schools and nearbySchools, and it is
 * called again here each time the location state changes. Locating runs from startLocate through a
 * GPS and permission check to requestLocation. When the user is sent to system settings,
 * pendingLocate makes onResume restart locating once.
 */
package com.fenvolix.school.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.GetSchoolListResultBean.SchoolItemInfo;
import com.prirarix.whistle.common.http.GetSchoolListTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.GpsUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.BladeView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.PinnedHeaderListView;
import com.prirarix.whistle.common.widget.PinnedSectionAdapter;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistleui.PermissionUtils;
import com.fenvolix.school.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectSchoolActivity extends IphoneTitleBarActivity {

    /**
     * rebuildList turns each state into the locate bar's text, icon and click action; SUCCEED and
     * FAILED render identically.
     */
    enum LocateState {
        REJECT,
        LOCATING,
        SUCCEED,
        FAILED
    }

    /**
     * These are the adapter's flat rows: the locate bar, then nearby schools, then all schools, in
     * that order.
     */
    private List<Map<String, Object>> displayItems;

    /**
     * Section headers are kept in display order; sectionOffsets holds each header's first row
     * index, and sectionPositions holds the same index keyed by header.
     */
    private List<String> sectionKeys;

    /**
     * Each header maps to the pinyin strings of its schools; rebuildList uses only the list sizes,
     * to compute offsets.
     */
    private Map<String, List<String>> sectionItems;

    private List<Integer> sectionOffsets;

    Map<String, Integer> sectionPositions;

    HeadItemAdapter searchAdapter;
    PinnedHeaderListView friendsListView;

    private EditText searchEditText;
    private BladeView letterBladeView;
    private PinnedSectionAdapter groupedAdapter;

    View searchPanel, listPanel;

    ListView searchResultList;

    //当前是否正在搜索
    boolean inSearchMode = false;

    List<Map<String, Object>> searchItems = new ArrayList<>();

    //学校信息列表
    List<SchoolItemInfo> schools = new ArrayList<>();

    //就近的大学
    List<SchoolItemInfo> nearbySchools = new ArrayList<>();

    //搜索时的结果
    List<SchoolItemInfo> searchResults = new ArrayList<>();

    /**
     * Row keys pair by index with itemViewIds: the name text, the header-visible flag and the
     * click listener. The main list and the search list both use them.
     */
    private String[] itemKeys = {"name", "letter", "bodyclick"};

    int[] itemViewIds = {R.id.friends_item,
            R.id.friends_item_header_text, R.id.friends_item};

    /**
     * Locate bar keys pair by index with locateStateViewIds; drawableLeft binds to the same view
     * as stateText.
     */
    private String[] locateStateKeys = {"stateText", "stateClick", "drawableLeft"};

    private int[] locateStateViewIds = {R.id.locate_state, R.id.locate_panel, R.id.locate_state};

    Locale locale = Locale.getDefault();

    //是否从登陆界面进入的
    boolean fromLogin = false;

    /**
     * 回到界面时是否需要重新定位
     */
    boolean pendingLocate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideIMEWithoutEt(true);
        // The screen reports a cancel unless a result is set later, before it finishes.
        setResult(Activity.RESULT_CANCELED);
        setContentView(R.layout.school_list_layout);
        setIphoneTitle(R.string.choose_school);
        hideTitleDivider();

        fromLogin = getIntent().getBooleanExtra("from_login", false);

        // ===================   listview init =================

        displayItems = new ArrayList<>();

        sectionKeys = new ArrayList<>();

        sectionItems = new HashMap<>();

        sectionOffsets = new ArrayList<>();

        sectionPositions = new HashMap<>();

        friendsListView = (PinnedHeaderListView) findViewById(R.id.friends_display);

        letterBladeView = (BladeView) findViewById(R.id.friends_myletterlistview);
        // The index bar holds "#" followed by A–Z, 27 entries.
        letterBladeView.letters = new String[]{"#", "A", "B", "C", "D", "E", "F",
                "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
                "S", "T", "U", "V", "W", "X", "Y", "Z"};
        letterBladeView.onLetterSelectedListener = new LetterSelectListener(this);


        int[] layouts = {R.layout.cloud_config_listview_item,
                R.layout.header_select_school_locate};

        // Each layout resource gets its own key array and view-id array, so the adapter can bind
        // both the locate bar and school rows.
        Map<Integer, String[]> mapItemKeys = new HashMap<>();

        mapItemKeys.put(layouts[0], itemKeys);
        mapItemKeys.put(layouts[1], locateStateKeys);

        Map<Integer, int[]> mapViewIds = new HashMap<>();

        mapViewIds.put(layouts[0], itemViewIds);
        mapViewIds.put(layouts[1], locateStateViewIds);

        groupedAdapter = new PinnedSectionAdapter(this, displayItems, sectionKeys, sectionOffsets,
                layouts, mapItemKeys, mapViewIds);
        groupedAdapter.viewBinder = new LocateStateDrawableCallback(this);
        friendsListView.setAdapter(groupedAdapter);

        friendsListView.setOnScrollListener(groupedAdapter);

        View listTitleView = LayoutInflater.from(this).inflate(R.layout.divider_list_title,
                friendsListView, false);
        friendsListView.setPinnedHeaderView(listTitleView);


        //================== search views ======================

        searchPanel = findViewById(R.id.search_panel);
        listPanel = findViewById(R.id.list_panel);

        searchResultList = (ListView) searchPanel.findViewById(R.id.search_result_list);

        SearchEditText searchFakeButton = (SearchEditText) findViewById(R.id.search_fake_button);

        searchEditText = searchFakeButton.editText;

        searchItems = new ArrayList<>();

        Map<Integer, String[]> searchItemKeys = new HashMap<>();
        searchItemKeys.put(R.layout.cloud_config_listview_item, itemKeys);

        Map<Integer, int[]> searchViewIds = new HashMap<>();
        searchViewIds.put(R.layout.cloud_config_listview_item, itemViewIds);

        // The search list binds the same school-row layout, keys and view ids as the main list.
        searchAdapter = new HeadItemAdapter(this, searchItems,
                new int[]{R.layout.cloud_config_listview_item}, searchItemKeys, searchViewIds, 0, 0);
        searchAdapter.bindListener = new ToggleVisibilityCallback(this);
        WhistleUtils.addEmptyView(searchResultList);
        searchResultList.setAdapter(searchAdapter);

        // Clear and focus use separate SearchClearListener instances, and submit and blur each get
        // their own SearchSubmitListener.
        searchFakeButton.clearListener = new SearchClearListener(this);
        searchFakeButton.submitListener = new SearchSubmitListener(this);
        searchFakeButton.focusListener = new SearchClearListener(this);
        searchFakeButton.blurListener = new SearchSubmitListener(this);
        searchEditText.addTextChangedListener(new SchoolSearchWatcher(this));


        // Loading starts only after every adapter and listener it could feed is in place.
        loadSchoolList();

        setLoadingViewListener(new LoadingRetryListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Locating restarts only after the list has loaded and a return from settings was
        // requested. The flag is cleared first, so later resumes won't repeat it.
        if (!CollectionUtils.isEmpty(schools)) {
            if (pendingLocate) {
                pendingLocate = false;
                rebuildList(LocateState.LOCATING);
                startLocate();
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void beforeSetContentView() {
        smoothSwitchScreen();
    }

    /**
     * 始终返回false
     */
    @Override
    protected boolean shouldRunAfterRosterFected() {
        return false;
    }

    /**
     * 请求学校列表
     */
    final void loadSchoolList() {
        setLoadingViewState(1);

        // The callback gets the loading view and an error message before the task is queued on the
        // default API instance.
        LoadingResponseCallback callback = new SchoolListCallback(this, actLoadingView);
        callback.errorMessage = "学校列表获取失败";
        WhistleApi api = WhistleApi.getDefaultInstance();
        api.execute(new GetSchoolListTask(api, callback));
    }

    /**
     * All five collections are cleared and rebuilt from schools and nearbySchools, so calling this
     * repeatedly only changes the locate bar state.
     */
    final void rebuildList(LocateState locateState) {
        displayItems.clear();
        sectionItems.clear();
        sectionKeys.clear();
        sectionPositions.clear();
        sectionOffsets.clear();


        //add locate bar
        String stateText = null;
        int drawableLeft = 0;
        View.OnClickListener stateClick = null;
        // REJECT invites the user to enable location, LOCATING shows progress with no icon, and
        // SUCCEED or FAILED offer to locate again.
        switch (locateState) {
            case REJECT:
                stateText = "点击开启定位服务";
                drawableLeft = R.drawable.icon_allow_locate;
                stateClick = new RetryClickListener(this);
                break;
            case LOCATING:
                stateText = "定位中...";
                drawableLeft = 0;
                stateClick = new NoOpClickListener(this);
                break;
            case SUCCEED:
            case FAILED:
                stateText = "点击定位当前位置";
                drawableLeft = R.drawable.icon_start_locate;
                stateClick = new ReloadClickListener(this);
                break;
        }

        Map<String, Object> locateBar = new HashMap<>();
        locateBar.put(locateStateKeys[0], stateText);
        locateBar.put(locateStateKeys[1], stateClick);
        locateBar.put(locateStateKeys[2], drawableLeft);
        // itemType 1 marks the locate bar; school rows carry no itemType.
        locateBar.put("itemType", 1);
        displayItems.add(locateBar);

        // build nearby schools
        sectionKeys.add("#place_holder");
        // This one-entry placeholder section stands for the locate bar row, so the section offsets
        // count it.
        List<String> pHolderList = new ArrayList<>();
        pHolderList.add("#place_holder");
        sectionItems.put("#place_holder", pHolderList);


        // The nearby section is added only when nearbySchools is non-empty. It holds one entry per
        // school, and a null pinyin is recorded as "#".
        for (int i = 0; i < nearbySchools.size(); i++) {
            String pyPath = nearbySchools.get(i).getPinyin();
            if (pyPath == null) {
                pyPath = "#";
            }

            if (sectionKeys.contains("附近的大学")) {
                sectionItems.get("附近的大学").add(pyPath);
            } else {
                List<String> items = new ArrayList<>();
                items.add(pyPath);
                sectionKeys.add("附近的大学");
                sectionItems.put("附近的大学", items);
            }
        }

        List<Map<String, Object>> sub = buildSchoolItems(nearbySchools, null);

        displayItems.addAll(sub);

        // build display items
        for (int i = 0; i < schools.size(); i++) {
            String pyPath = schools.get(i).getPinyin();
            // The header is the first character of the pinyin, and any non-letter gets a "#"
            // prefix: "beijing" gives "b", and "1中" gives "#1".
            String header = pyPath.substring(0, 1);
            if (!header.matches("^[a-z,A-Z].*$")) {
                header = "#" + header;
            }
            // A header seen earlier gets the school appended to its existing section, so offsets
            // match displayItems only when schools arrive grouped by first character.
            if (sectionKeys.contains(header)) {
                sectionItems.get(header).add(pyPath);
            } else {
                sectionKeys.add(header);
                List<String> items = new ArrayList<>();
                items.add(pyPath);
                sectionItems.put(header, items);
            }
        }


        // Offsets accumulate section sizes. With 2 nearby schools and 3 schools under "b", the
        // placeholder starts at 0, 附近的大学 at 1 and "b" at 3, matching the rows in displayItems.
        int position = 0;
        for (int i = 0; i < sectionKeys.size(); i++) {
            sectionPositions.put(sectionKeys.get(i), position);
            sectionOffsets.add(position);
            position += sectionItems.get(sectionKeys.get(i)).size();
        }

        sub = buildSchoolItems(schools, null);

        displayItems.addAll(sub);

        groupedAdapter.notifyDataSetChanged();
    }

    /**
     * 开始定位
     */
    final void startLocate() {

        // With GPS off, the bar goes straight to FAILED and no permission is requested.
        boolean enabledGps = GpsUtils.isGpsEnabled(this);

        if (!enabledGps) {
            rebuildList(LocateState.FAILED);
        } else {
            boolean hasPermission = PermissionUtils.hasLocationPermission(this);

            if (!hasPermission) {
                String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
                // Only fine location is requested, and LocationPermissionCallback handles the
                // user's answer.
                requestPermission(perms, new LocationPermissionCallback(this));
            } else {
                requestLocation();
            }
        }
    }

    final void requestLocation() {
        //实例化定位客户端

        AMapLocationClient mLocationClient = new AMapLocationClient(getApplicationContext());
        // A new client is created on each call and handed to its listener together with this
        // activity.
        AMapLocationListener mLocationListener = new LocationResultListener(this, mLocationClient);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //设定定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //不返回地址信息
        mLocationOption.setNeedAddress(false);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

        // The bar switches to locating after the request starts and shows 定位中... until a result
        // arrives.
        rebuildList(LocateState.LOCATING);
    }

    /**
     * 构造学校列表
     *
     * @param schools 服务器返回的学校信息
     * @param key     搜索的关键字
     * @return 构造好的学校列表
     */
    final List<Map<String, Object>> buildSchoolItems(List<SchoolItemInfo> schools, String key) {
        // A null key gives plain names, as the main list uses; any key highlights it within the
        // name. Each row has its header flag off and its own click listener bound to that school.
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = 0; i < schools.size(); i++) {
            SchoolItemInfo info = schools.get(i);
            Map<String, Object> map = new HashMap<>();
            if (key == null) {
                map.put(itemKeys[0], info.getName());
            } else {
                map.put(itemKeys[0], DensityUtils2.highlightKeyword(this, info.getName(), key));
            }
            map.put(itemKeys[1], false);
            View.OnClickListener listener = new SchoolItemClickListener(this, info);
            map.put(itemKeys[2], listener);
            result.add(map);
        }
        return result;
    }

    /**
     * 进入搜索状态，显示搜索结果面板
     */
    void enterSearchMode() {
        inSearchMode = true;
        searchPanel.setVisibility(View.VISIBLE);
        listPanel.setVisibility(View.INVISIBLE);
        // The empty view, if set, is hidden when search mode is entered.
        View emptyView = searchResultList.getEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    boolean requestLocateOnResume() {
        pendingLocate = true;
        return true;
    }

    /**
     * Opens this app's system settings to grant location; the list locates again on return.
     */
    static void openAppSettings(SelectSchoolActivity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
        activity.requestLocateOnResume();
    }

    void showNoSchoolToast() {
        showToast(R.string.locate_no_school_around);
    }

    void showNoSchoolAroundToast() {
        showToast(R.string.locate_no_school_around);
    }

    final void exitSearchMode() {
        inSearchMode = false;
        searchPanel.setVisibility(View.INVISIBLE);
        listPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {

        // In search mode, back clears the query and returns to the list, so a second back is
        // needed to close the screen.
        if (inSearchMode) {
            searchEditText.setText("");
            exitSearchMode();
        } else {
            WhistleUtils.hideSoftInput(this);
            finish();
        }
    }

    @Override
    protected void showEnterAnimation() {
    }

    @Override
    protected void showExitAnimation() {
        //从登陆界面进入时使用底部出去的动画
        if (fromLogin) {
            overridePendingTransition(0, R.anim.act_bottom_out);
        } else {
            overridePendingTransition(R.anim.act_alpha_in, R.anim.act_alpha_out);
        }
    }
}
