/*
 * Builds and drives the first page of the main activity: a list with a carousel header, an
 * optional recommend-app strip, a grid of collected apps, card rows, and a "more" popup that
 * slides down. onCreateView sets up the title bar and the list adapter, then starts requests for
 * the carousel, the collected apps and the cards. Their results arrive in onCarouselLoaded,
 * onFavoriteLoaded and onCardListLoaded. favoriteItems and cardItems are filled separately, and
 * refreshList joins them into displayList, which is the list handed to the adapter. The listeners
 * registered in onCreate are released in onDestroy, and the banner loop runs between onResume and
 * onPause.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment2;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.entity.CustomTitleBarBean;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.entity.GetCarouselGalleryResultBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.CollectionClickListener;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.manager.NetworkManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.adapter.MultiTypeAdapter;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.ADBanner.ADBannerView;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.appcenter.view.CardManageActivity;
import com.prirarix.whistle.module.mainpage.MainPageRefreshListener;
import com.prirarix.whistleui.GuidePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MainFragment 第一个页面
 */
public final class MainPageFragment extends BaseFragment2 implements
        View.OnClickListener {
    /**
     * Key under which every row map stores its row type. The values written (0, 1, 2, 4, 5, 6)
     * match positions in itemTypeLayouts.
     */
    private static final String KEY_ITEM_TYPE = "itemType";
    /**
     * Popup win for more operations on the main view.
     */
    PopupWindow morePopup;
    HeadItemAdapter mainAdapter;
    /** The banner view. */
    ADBannerView bannerView;
    /** The send notice view. */
    View sendNoticeView;
    /**
     * the button layout for morePopup
     */
    View morePopupBtnPanel;
    /** The refresh view. */
    private SwipeRefreshLayout refreshLayout;

    /**
     * The main list which contains two sections: apps and cards.
     */
    private ListView listView;

    /**
     * Rows handed to mainAdapter. refreshList rebuilds it as favoriteItems followed by cardItems,
     * and removeRecommendSection is the only other method that changes it.
     */
    List<Map<String, Object>> displayList = new ArrayList<Map<String, Object>>();
    /**
     * Upper-section rows in this order: the optional recommend strip, the my-app title row, then
     * either the empty placeholder or the grid rows followed by the app-store row.
     */
    List<Map<String, Object>> favoriteItems = new ArrayList<Map<String, Object>>();
    /**
     * One row per card from the latest card list; onCardListLoaded clears and refills it on every
     * load.
     */
    List<Map<String, Object>> cardItems = new ArrayList<Map<String, Object>>();

    private LayoutInflater layoutInflater;

    /**
     * The adapter of the recommend app list.
     */
    RecyclerView.Adapter recyclerAdapter;

    /**
     * Row layouts. In onCreateView each one becomes the key into itemDataKeys and itemViewIds, and
     * its position matches the itemType values written into the row maps; cards, for example, use
     * 2, which is item_list_main_card.
     */
    private int[] itemTypeLayouts = new int[] {
            R.layout.item_list_main_app, R.layout.item_recommend_app,
            R.layout.item_list_main_card, R.layout.divider_list_title,
            R.layout.empty_view_collection_app, R.layout.item_main_app_store,
            R.layout.item_main_my_app_title
    };
    /**
     * Both arrays are empty, so the my-app title row binds no data to any view.
     */
    private String[] itemTypeNames = {};
    private int[] itemTypeIds = {};

    /**
     * Each keys array runs parallel to the ids array that follows it: the value stored under
     * keys[n] in a row map goes with view id ids[n].
     */
    private String[] rowDataKeys = {
            "rowData", "showBottomPadding"
    };
    private int[] rowDataIds = {
            R.id.app_item_main, R.id.v_main_app_bottom_padding
    };

    private String[] appStoreKeys = {
            "click", "appStoreDivider"
    };
    private int[] appStoreIds = {
            R.id.ll_item_main_app_store, R.id.v_divider_main_app_store
    };

    String[] recommendKeys = {
            "recommendList", "menuClick", "showRecDivider"
    };
    private int[] recommendIds = {
            R.id.rv_recommend_list, R.id.iv_recommend_app_menu, R.id.v_divider_recommend_card
    };
    String[] cardKeys = {
            "appInfo", "cardDivider"
    };
    private int[] cardIds = {
            R.id.cv_item_main, R.id.v_divider_card
    };
    private String[] titleKeys = {
            "title", "bgColor"
    };
    private int[] titleIds = {
            R.id.list_divider_tv_title, R.id.list_divider_ll_title
    };

    private String[] emptyKeys = {
            "emptyClick", "emptyDivider"
    };
    private int[] emptyIds = {
            R.id.ll_empty_app_store, R.id.v_divider_empty_my_app
    };
    /** The header view. */
    private View headerView;

    /** The card list footer view. */
    private View cardFooterView;

    private NativeAppManager appManager;

    private View titleRightPanel;

    private Map<String, Object> emptyItem;
    private Map<String, Object> appStoreItem;
    Map<String, Object> recommendItem;
    AppBean appCenterBean;
    GetAllFavoriteResultBean favoriteResult;
    /**
     * Field initializers run in declaration order during construction, so this and the other
     * listeners that take the fragment exist before onCreate runs.
     */
    private HeadItemAdapter.HeadItemBindListener adapterClickListener = new AppItemViewBinder(
            this);
    NetworkManager appCenterManager;
    private BroadcastReceiver actionReceiver = new ServiceActionReceiver(this);

    private View rootView;
    /**
     * Set once the guide has been shown, so a later onResume on the same fragment instance does
     * not show it again.
     */
    private boolean guideShown;
    /**
     * Used as an insertion index: buildRecommendSection adds the recommend row at this position in
     * favoriteItems, which puts it first.
     */
    private static final int RECOMMEND_APP_TITLE_TYPE = 0;

    private static final int RECOMMEND_APP_DATA_TYPE = 1;
    private static final int RECOMMEND_APP_ADD_TYPE = 2;

    /**
     * 弹出更多操作菜单.
     */
    void showMorePopup() {
        // The popup and its child views are built on the first call and reused afterwards. Later
        // calls only resync the send-notice entry and replay the slide-in.
        if (morePopup == null) {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_first_page_more, null, false);
            // The popup covers the whole window, so a tap outside the
            // button panel reaches the dismiss listener.
            morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            morePopupBtnPanel = popupView.findViewById(R.id.popup_more_btn_panel);
            sendNoticeView = popupView.findViewById(R.id.ll_send_notice);
            View startChatView = popupView.findViewById(R.id.ll_start_chat);
            View qrDecodeView = popupView.findViewById(R.id.ll_start_qrdecode);
            View contactsView = popupView.findViewById(R.id.ll_start_contacts);
            View popupPanel = popupView.findViewById(R.id.pup_panel);
            int statusBarHeight = DensityUtils2.getStatusBarHeight(activity);
            int titleBarHeight = DensityUtils2.dpToPx(56.0F, activity);
            // SDK 21 及以下需要额外加上状态栏高度
            ((LinearLayout.LayoutParams) popupPanel.getLayoutParams())
                    .setMargins(0, Build.VERSION.SDK_INT <= 21 ? titleBarHeight + statusBarHeight : titleBarHeight, 0, 0);
            sendNoticeView.setOnClickListener(new SendNoticeClickListener(this));
            startChatView.setOnClickListener(new ContactsClickListener(this));
            qrDecodeView.setOnClickListener(new QrDecodeClickListener(this));
            contactsView.setOnClickListener(new StartChatClickListener(this));
            popupView.setOnClickListener(new PopupDismissClickListener(this));
            // 按钮面板初始隐藏在顶部之上，用于下拉动画
            morePopupBtnPanel.measure(0, 0);
            // measure(0, 0) measures with unspecified size, so this is the panel's natural height.
            // Its negative becomes the top margin.
            int panelHeight = morePopupBtnPanel.getMeasuredHeight();
            ((LinearLayout.LayoutParams) morePopupBtnPanel.getLayoutParams()).topMargin = -panelHeight;
            // Style 0 turns off the window's own animation, so the only motion is the
            // ValueAnimator slide below.
            morePopup.setAnimationStyle(0);
        }
        // Send-notice visibility follows application.canSendNotice on every show. When it changes,
        // the panel height changes with it, so the panel is re-measured and the negative top
        // margin is reset to match the new height.
        int oldVisibility = sendNoticeView.getVisibility();
        sendNoticeView.setVisibility(application.canSendNotice ? View.VISIBLE : View.GONE);
        if (oldVisibility != sendNoticeView.getVisibility()) {
            morePopupBtnPanel.measure(0, 0);
            int panelHeight = morePopupBtnPanel.getMeasuredHeight();
            ((LinearLayout.LayoutParams) morePopupBtnPanel.getLayoutParams()).topMargin = -panelHeight;
        }
        morePopup.setOutsideTouchable(true);
        // Shown at (0, 0) over the main activity's root layout, so the hosting activity must be a
        // MainActivity.
        morePopup.showAtLocation(((MainActivity) activity).rootLayout, 0, 0, 0);
        // Height from the last measure. PopupAnimatorListener receives it along with each animated
        // fraction from 0 to 1 over 200 ms, decelerating.
        int panelHeight = morePopupBtnPanel.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(200L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new PopupAnimatorListener(this, panelHeight));
        animator.start();
    }

    /**
     * Create the adapter of the recommend app list.
     */
    RecyclerView.Adapter createRecommendAdapter(List list) {
        // Each item is rendered through RecommendAppAdapterHelper, and item clicks go to
        // RecommendItemClickListener.
        MultiTypeAdapter adapter = new MultiTypeAdapter<>(activity, list);
        adapter.addItemRenderer(new RecommendAppAdapterHelper(this));
        adapter.setOnItemClickListener(new RecommendItemClickListener(this));
        return adapter;
    }

    void loadUserInfo() {
        // Compares by reference with the shared default user, so no request goes out while only
        // the default user is set. The reply goes to UserLoginCallback.
        if (application.getCurrentUser() != UserBean.getDefaultUser()) {
            WhistleApi.getInstance(activity).getUserInfo(application.getCurrentUser().getUser_id(),
                    new UserLoginCallback(this));
        }
    }

    /**
     * 用新获取的用户信息替换当前用户，保留原有的认证信息.
     */
    void updateUserInfo(UserLoginResult result) {
        UserBean myInfo = result.getMy_info();
        myInfo.setVerify(application.getCurrentUser().getVerify());
        myInfo.setSkey(application.getCurrentUser().getSkey());
        application.setCurrentUser(myInfo);
        // Sent after setCurrentUser, so receivers that read the current user get the updated one.
        BroadcastUtils.send("com.prirarix.my_info_changed");
    }

    void hideCard(String appId) {
        // Without a network nothing happens: no loading state, no request and no message. With
        // one, showToast and errorMessage are set on the callback before delCard is sent.
        if (WhistleUtils.isNetworkAvailable(activity)) {
            setLoadingState(1);
            LoadingResponseCallback callback = new HideCardCallback(this, loadingView, appId);
            callback.showToast = true;
            callback.errorMessage = "\u9690\u85cf\u5361\u7247\u5931\u8d25\uff01";
            WhistleApi.getDefaultInstance().delCard(appId, callback);
        }
    }

    /**
     * Update the collection state of an app in the recommend list.
     */
    void updateRecommendCollection(String appId, boolean collected) {
        // Looks through the recommend row's app list for the first bean with this id, sets its
        // flag and refreshes recyclerAdapter, which must already exist at that point. With no
        // recommend row or no match, nothing changes.
        if (recommendItem != null) {
            for (Object item : (List) recommendItem.get(recommendKeys[0])) {
                AppBean bean = (AppBean) item;
                if (bean.getApp_id().equals(appId)) {
                    bean.setIscollection(collected);
                    recyclerAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    void loadUserAuthority() {
        // Skipped unless WhistleUtils.isUserLoggedIn reports a login; the result goes to
        // AuthorityCallback.
        if (WhistleUtils.isUserLoggedIn(application)) {
            WhistleApi.getDefaultInstance().getUserAuthority(0,
                    new AuthorityCallback(this));
        }
    }

    void removeRecommendSection() {
        // Acts only while the recommend row is in displayList. The row is also dropped from
        // favoriteItems, so the next refreshList leaves it out. recommendItem itself is kept, so
        // onFavoriteLoaded with loadRecommend false can add it back when shouldShowRecommend
        // allows.
        if (recommendItem != null && displayList.indexOf(recommendItem) != -1) {
            favoriteItems.remove(recommendItem);
            displayList.remove(recommendItem);
            updateDividers();
            mainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers come from the application. The listener and the broadcast receiver
        // registered here are released in onDestroy.
        appManager = application.nativeAppManager;
        appCenterManager = application.networkManager;
        appManager.registerListener(appManagerListener);
        BroadcastUtils.register(
                actionReceiver,
                "com.prirarix.whistle.action_receive_service_manager_edit",
                "com.prirarix.whistle.action_card_add_state_changed_4_main",
                "com.prirarix.whistle.app_is_new_info_changed",
                "com.prirarix.whistle.action_receive_hide_card",
                "com.prirarix.whistle.action_receive_hide_recommend_app",
                "com.prirarix.whistle.action_receive_app_disable",
                "RED_DOT_STATE_CHANGED",
                "com.prirarix.whistle.action_receive_recommend_app_setting_change"
        );

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Kept for onCardListLoaded, which inflates the card footer with it.
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_main, null);
        initTitleBar();

        titleRightPanel = rootView.findViewById(R.id.main_title_right_panel);
        titleRightPanel.setOnClickListener(titleRightClickListener);

        RelativeLayout contentLayout = (RelativeLayout)rootView
                .findViewById(R.id.main_title_center_view);
        String schoolTopFlag;
        // Without cloud config or its ex_field there is no custom flag, and the switch takes the
        // default branch.
        if (this.application.cloudConfig != null && this.application.cloudConfig.getEx_field() != null) {
            schoolTopFlag = this.application.cloudConfig.getEx_field().getSchool_top_flag();
        } else {
            schoolTopFlag = "";
        }
        // 根据学校配置决定标题栏中间的显示内容
        View titleView;
        switch (schoolTopFlag) {
            // Logo plus school name, read from the "schoollogo" entry of school_top_url; that
            // entry is expected to exist whenever the flag names it.
            case "schoollogo": {
                CustomTitleBarBean.TitleInfoBean logoInfo = this.application.cloudConfig
                        .getEx_field().getSchool_top_url().get("schoollogo");
                String img = logoInfo.getImg();
                String words = logoInfo.getWords();
                titleView = LayoutInflater.from(activity).inflate(R.layout.title_content_logo_name, null);
                ImageView logoView = (ImageView) titleView.findViewById(R.id.iv_title_school_logo);
                TextView nameView = (TextView) titleView.findViewById(R.id.tv_title_school_name);
                ImageLoaderUtils.displayImage(logoView, img, ImageLoaderUtils.LOGO_OPTIONS);
                nameView.setText(words);
                break;
            }
            // A single image sized to MATCH_PARENT and stretched with FIT_XY to fill the title
            // centre.
            case "customer": {
                String img = this.application.cloudConfig.getEx_field()
                        .getSchool_top_url().get("customer").getImg();
                ImageView customView = new ImageView(activity);
                titleView = customView;
                customView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                customView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderUtils.displayImage(customView, img, ImageLoaderUtils.TITLE_IMAGE_OPTIONS);
                break;
            }
            // Any unrecognised flag also shows the bundled first-page logo.
            case "default":
            default:
                titleView = IphoneTitleBar.createLogoView(activity, R.drawable.icon_first_page_logo);
                break;
        }
        contentLayout.addView(titleView);

        headerView = layoutInflater.inflate(R.layout.header_main, null);
        bannerView = (ADBannerView)headerView.findViewById(R.id.ab_banner);
        // Banner height is half of getScreenSize()[0]; a value of 1080 gives 540.
        bannerView.getLayoutParams().height = DensityUtils
                .getScreenSize()[0] / 2;
        bannerView.requestLayout();

        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.vsf_refresh);

        refreshLayout.setColorSchemeResources(R.color.pull_refresh_color_1);
        refreshLayout.setOnRefreshListener(new MainPageRefreshListener(activity, this, refreshLayout));
        listView = (ListView)rootView.findViewById(R.id.lv_main);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addHeaderView(headerView);

        // These two maps connect each row layout to the keys read from a row map and to the view
        // ids those values bind to. Both are filled in the same order as itemTypeLayouts.
        Map<Integer, String[]> itemDataKeys = new HashMap<Integer, String[]>();
        itemDataKeys.put(itemTypeLayouts[0], rowDataKeys);
        itemDataKeys.put(itemTypeLayouts[1], recommendKeys);
        itemDataKeys.put(itemTypeLayouts[2], cardKeys);
        itemDataKeys.put(itemTypeLayouts[3], titleKeys);
        itemDataKeys.put(itemTypeLayouts[4], emptyKeys);
        itemDataKeys.put(itemTypeLayouts[5], appStoreKeys);
        itemDataKeys.put(itemTypeLayouts[6], itemTypeNames);

        Map<Integer, int[]> itemViewIds = new HashMap<Integer, int[]>();
        itemViewIds.put(itemTypeLayouts[0], rowDataIds);
        itemViewIds.put(itemTypeLayouts[1], recommendIds);
        itemViewIds.put(itemTypeLayouts[2], cardIds);
        itemViewIds.put(itemTypeLayouts[3], titleIds);
        itemViewIds.put(itemTypeLayouts[4], emptyIds);
        itemViewIds.put(itemTypeLayouts[5], appStoreIds);
        itemViewIds.put(itemTypeLayouts[6], itemTypeIds);

        // The adapter receives displayList itself, so every later change to displayList is
        // followed by notifyDataSetChanged.
        mainAdapter = new HeadItemAdapter(activity, displayList, itemTypeLayouts,
                itemDataKeys, itemViewIds, ImageLoaderUtils.LIST_OPTIONS);
        mainAdapter.bindListener = adapterClickListener;

        listView.setAdapter(mainAdapter);

        // Three requests start here. Both list-building handlers end in refreshList, which
        // rebuilds displayList from both halves, so the final list does not depend on whether apps
        // or cards arrive first.
        WhistleApi.getDefaultInstance().getGallery(new CarouselCallback(this));

        loadAppList(true);
        loadCards();

        // 延迟加载用户信息和权限信息
        application.mainHandler.postDelayed(new DelayedLoadTask(this), 1500L);
        return rootView;
    }

    public final void onCarouselLoaded(DataObject<GetCarouselGalleryResultBean> response) {
        GetCarouselGalleryResultBean result = response.getData();
        // With no data, the cache and the current banner stay as they were.
        if (result == null) {
            ToastUtils2.makeText(
                    "数据加载错误 ……", Toast.LENGTH_SHORT).show();
            return;
        }

        // The gallery is cached as JSON only after a non-null result, then the banner gets the new
        // list and its loop is restarted.
        CacheUtils.putString("key_main_gallery_list",
                WhistleUtils.gson.toJson(result));

        bannerView.setBannerList(result.getCarousel_gallery());
        bannerView.startLoop();
    }

    /**
     * Load the "app" part of the main list.
     */
    void loadAppList(boolean loadRecommend) {
        // The callback carries loadRecommend. A reload with false rebuilds the grid while reusing
        // the current recommend row.
        WhistleApi.getDefaultInstance().getCollectionList(0, 11,
                new FavoriteAppCallback(this, loadRecommend));
    }

    final void loadCards() {
        WhistleApi.getDefaultInstance().collectCardList(new CardListCallback(this));
    }

    public final void onCardListLoaded(CardListResultBean result) {
        // The old card result, the card content cache and both stored card lists are dropped
        // before the new result is stored and refreshCards runs.
        application.sessionManager.cardListResult = null;

        // 清理卡片的应用和数据缓存
        CacheUtils.remove("key_card_app_list");
        application.sessionManager.cardContentCache.clear();
        CacheUtils.remove("key_card_data_list");

        application.sessionManager.cardListResult = result;
        application.sessionManager.refreshCards();
        MainPageFragment.this.cardItems.clear();

        List<AppBean> cards = result.getList_data();

        for (int i = 0; i < cards.size(); i++) {
            Map<String, Object> data = new HashMap<String, Object>();
            AppBean bean = cards.get(i);
            data.put(cardKeys[0], bean);
            // cardDivider is true on all cards except the last; three cards give true, true,
            // false.
            data.put(cardKeys[1], i != cards.size() - 1);
            // RECOMMEND_APP_ADD_TYPE is 2, the position of item_list_main_card.
            data.put(KEY_ITEM_TYPE, RECOMMEND_APP_ADD_TYPE);
            MainPageFragment.this.cardItems.add(data);
        }

        // The manage-card entry is hidden when the total is 0.
        int visibility = result.getTotal() == 0 ? View.GONE : View.VISIBLE;
        // The footer is created and added on the first load only. Later loads just update the
        // manage entry's visibility, which relies on cardFooterView being the list's only footer.
        if (listView.getFooterViewsCount() != 0) {
            cardFooterView.findViewById(R.id.ll_main_manager_card)
                    .setVisibility(visibility);
        } else {
            cardFooterView = layoutInflater.inflate(
                    R.layout.footer_main_card_manager, null);

            View manageCard = cardFooterView.findViewById(R.id.ll_main_manager_card);
            manageCard.setVisibility(visibility);
            manageCard.setOnClickListener(MainPageFragment.this);

            String reason = getString(R.string.main_footer_support_wording);
            // The support label is switched to visible only when the string resource is non-empty;
            // otherwise it keeps the visibility set in its layout.
            if (!TextUtils.isEmpty(reason)) {
                cardFooterView.findViewById(R.id.tv_main_footer_support).setVisibility(View.VISIBLE);
            }

            listView.addFooterView(cardFooterView);
        }
        refreshList();

    }

    /**
     * 刷新数据列表包含应用列表 卡片.
     */

    final void refreshList() {
        // Divider flags depend on cardItems.size(), so they are recomputed on every rebuild; this
        // covers cards that load after the app section. The maps are updated in place, so the
        // flags reach the rows already in the lists.
        updateDividers();

        displayList.clear();
        // The app section always comes before the cards.
        displayList.addAll(favoriteItems);
        displayList.addAll(cardItems);

        mainAdapter.notifyDataSetChanged();

    }

    public final void onFavoriteLoaded(GetAllFavoriteResultBean result, boolean loadRecommend) {
        favoriteItems.clear();
        // Stored before the recommend row is built, because shouldShowRecommend reads the
        // recommend data from favoriteResult.
        favoriteResult = result;

        GetAllSchoolAppResultBean collectionApps = result.getCollection();

        CacheUtils.putString("key_main_app_list", WhistleUtils.gson
                .toJson(result));

        List<AppBean> appList;
        // With loadRecommend the strip is rebuilt from this result. Otherwise the existing
        // recommendItem is reused if still allowed, and because favoriteItems was just cleared it
        // lands first.
        if (loadRecommend) {
            buildRecommendSection(result);
        } else if (recommendItem != null && shouldShowRecommend()) {
            favoriteItems.add(recommendItem);
        }

        // A missing collection or list counts as zero collected apps and leads to the empty
        // placeholder row.
        if (collectionApps == null || collectionApps.getList_data() == null) {
            appCenterManager.collectionCount = 0;
            appList = new ArrayList<AppBean>();
        } else {
            appCenterManager.collectionCount = collectionApps.getCount();
            appList = collectionApps.getList_data();
        }
        Map<String, Object> myAppTitle = new HashMap<String, Object>();
        // 6 is the position of item_main_my_app_title in itemTypeLayouts.
        myAppTitle.put(KEY_ITEM_TYPE, 6);
        favoriteItems.add(myAppTitle);
        boolean isAppEmpty = appList.isEmpty();
        if (isAppEmpty) {
            emptyItem = new HashMap<String, Object>();
            emptyItem.put(emptyKeys[0], emptyClickListener);
            // 4 is the position of empty_view_collection_app.
            emptyItem.put(KEY_ITEM_TYPE, 4);
            favoriteItems.add(emptyItem);
        } else {
            // buildAppGrid appends to appList, which here is the result's own collection list.
            buildAppGrid(appList);
        }

        refreshList();
    }

    /**
     * 推荐应用是否露出
     */
    private boolean shouldShowRecommend() {
        // The stored state defaults to 110. A value of 112 hides the strip. A value of 111 shows
        // it only when the recommend data reports new apps, and in that case resets the state to
        // 110 and removes the stored close time first. Any other value shows it.
        int status = CacheUtils.getInt("SP_KEY_MAIN_RECOMMEND_STATE", 110);
        if (status == 112) {
            return false;
        } else {
            if (status == 111) {
                // favoriteResult and its recommend data are dereferenced here, so both must be
                // non-null when state 111 is stored.
                GetAllSchoolAppResultBean recommendApps = favoriteResult
                        .getRecommend();
                // 没有新应用就不展示推荐应用
                if (recommendApps.getNew_count() == 0) {
                    return false;
                } else { // 有新应用则展示，且删除关闭时间标志
                    CacheUtils.putInt("SP_KEY_MAIN_RECOMMEND_STATE", 110);
                    CacheUtils
                            .remove("sp_key_main_recommend_state_close_time");
                    return true;
                }
            }
            return true;
        }
    }

    /**
     * Build recommend apps item.
     *
     * @param result the result
     */
    void buildRecommendSection(GetAllFavoriteResultBean result) {
        // 推荐应用展示设置-开关
        if (result == null || !shouldShowRecommend()) {
            // A null result or a hidden strip clears recommendItem, so a later onFavoriteLoaded
            // with loadRecommend false will not add it back.
            recommendItem = null;
            return;
        }
        List<AppBean> recommendAppList = result.getRecommend().getList_data();
        if (recommendAppList == null || recommendAppList.size() == 0) {
            recommendItem = null;
        } else {
            // This splits and rewrites the result's own list, uncollected apps first, keeping the
            // order within each group. For example, [A collected, B, C collected] becomes [B, A,
            // C].
            List<AppBean> unaddeList = new ArrayList<AppBean>();
            List<AppBean> addedList = new ArrayList<AppBean>();
            for (AppBean appBean : recommendAppList) {
                if (appBean.isCollection()) {
                    addedList.add(appBean);
                } else {
                    unaddeList.add(appBean);
                }
            }
            if (unaddeList.isEmpty()) { // 如果应用都是已经添加 不显示该section
                // Returning here adds no row to favoriteItems and leaves recommendItem as it was.
                return;
            }
            recommendAppList.clear();
            recommendAppList.addAll(unaddeList);
            recommendAppList.addAll(addedList);
            ShareClickListener rightMenuListener = new ShareClickListener(this);

            recommendItem = new HashMap<String, Object>();
            recommendItem.put(recommendKeys[0], recommendAppList);
            recommendItem.put(recommendKeys[1], rightMenuListener);
            recommendItem.put(KEY_ITEM_TYPE, RECOMMEND_APP_DATA_TYPE);
            // Inserted at index 0, above the my-app title row that onFavoriteLoaded adds
            // afterwards.
            favoriteItems.add(RECOMMEND_APP_TITLE_TYPE, recommendItem);
        }
    }

    /**
     * Build the main app grid.
     *
     * @param apps the apps
     */
    private void buildAppGrid(List<AppBean> apps) {
        // The app-center entry always goes last in the grid. Its new flag is 1 when
        // appCenterManager reports a new app, otherwise 0.
        appCenterBean = AppBean.getAppCenterInfo(activity);
        appCenterBean.setNewApp(appCenterManager.hasNewApp() ? 1 : 0);
        apps.add(appCenterBean);

        int count = apps.size();
        int maxCountInOneRow = 4;
        // Splits the entries into rows of four. Seven entries give rows of 4 and 3: at i = 4,
        // index 7 sets breakOut, the short row is still added, then the loop ends. Eight entries
        // give two full rows and no empty row, because the loop condition fails at i = 8.
        for (int i = 0; i < count; i += maxCountInOneRow) {
            List<AppBean> newSectionList = new ArrayList<AppBean>(
                    maxCountInOneRow);
            boolean breakOut = false;
            for (int j = 0; j < maxCountInOneRow; j++) {
                int index = i + j;
                if (index >= count) {
                    breakOut = true;
                    break;
                }
                newSectionList.add(apps.get(index));
            }
            Map<String, Object> appItem = new HashMap<String, Object>();
            appItem.put(rowDataKeys[0], newSectionList);

            // Every grid row keeps its bottom padding.
            appItem.put(rowDataKeys[1], true);
            appItem.put(KEY_ITEM_TYPE, 0);
            favoriteItems.add(appItem);
            if (breakOut) {
                break;
            }
        }
        // 多写一个键值对用于应用商店显示
        appStoreItem = new HashMap<String, Object>();
        // The app-store row follows the last grid row and shares emptyClickListener with the empty
        // placeholder.
        appStoreItem.put(appStoreKeys[0], emptyClickListener);
        appStoreItem.put(KEY_ITEM_TYPE, 5);
        favoriteItems.add(appStoreItem);
    }

    /**
     * Update pos of the dividers.
     */
    final void updateDividers() {
        // The empty and app-store dividers show only when there are cards below them; the
        // recommend divider is always on. Stale items that are not in the list are updated too,
        // with no visible effect.
        boolean showAppDivider = cardItems.size() > 0;
        if (emptyItem != null) {
            emptyItem.put(emptyKeys[1], showAppDivider);
        }
        if (appStoreItem != null) {
            appStoreItem.put(appStoreKeys[1], showAppDivider);
        }
        if (recommendItem != null) {
            recommendItem.put(recommendKeys[2], true);
        }
    }

    /* 应用监听 */
    private NativeAppManager.AppStateListener appManagerListener = new NativeAppStateListener(this);

    /* ------------点击事件监听------------------- */
    /**
     * title 右侧按键点击监听.
     */
    private View.OnClickListener titleRightClickListener
            = new MoreMenuClickListener(this);


    /**
     * 空 view 及应用商店入口的点击监听.
     */
    private View.OnClickListener emptyClickListener = new AppCenterClickListener(this);

    /**
     * 卡片管理点击事件.
     *
     * @param view the view
     */
    @Override
    public void onClick(View view) {
        // The fragment is set as the manage-card footer's click listener in onCardListLoaded. A
        // click opens card management and reports event "075" with the domain parameters.
        startActivity(new Intent(activity,
                CardManageActivity.class));

        EventReporter.countEventWithParams(activity, "075",
                EventReporter.domainParams());
    }

    /**
     * Shows the guide tips of the main page.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Restarts the banner loop that onPause stopped.
        bannerView.startLoop();
        // Shown at most once per fragment instance, and only while the preference is false. Adding
        // 0.5 before the int cast rounds the margin to the nearest pixel, so 12.6 becomes 13.
        if (!PreferenceCache.getBoolean("is_show_guide_main", false)
                && !guideShown) {
            GuidePopup.show(activity, titleRightPanel,
                    GuidePopup.TYPE_MAIN, (int)(activity.getResources().getDimension(
                            R.dimen.popup_guide_main_margin_top) + 0.5),
                    new GuideDismissListener(this));
            guideShown = true;
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending callback and message on the banner's
     * loop handler, so the loop stays stopped until onResume calls startLoop.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 暂停顶部轮播.
        bannerView.loopHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Releases both registrations made in onCreate before super.onDestroy.
        appManager.unregisterListener(appManagerListener);
        BroadcastUtils.unregister(actionReceiver);
        super.onDestroy();
    }

    @Override
    public final boolean onBackPressed() {
        // Back closes an open "more" popup and is consumed; otherwise the base class handles it.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            return true;
        }
        return super.onBackPressed();
    }
    /**
     * Collection toggle for a single app. It mirrors the new state onto the clicked view, and on
     * failure shows either the unavailable-app dialog or a toast.
     */
    final class AppCollectListener extends CollectionClickListener {
        final MainPageFragment owner = MainPageFragment.this;

        public AppCollectListener(AppBean appBean, Context context,
                NativeAppManager appManager) {
            super(appBean, context, appManager);
        }

        @Override
        public void toggleCollectionLocally() {
            super.toggleCollectionLocally();
            // Runs after super has toggled the bean, so the view's selected state follows
            // appBean.isCollection().
            clickedView.setSelected(appBean.isCollection());
        }

        @Override
        public void onCollectionFailed(DataObject<Object> datas) {
            // This status gets its own handling through showAppUnavailableDialog; any other failure
            // shows a toast with the server message.
            if (datas.getStatus() == 60082) {
                DensityUtils2.showAppUnavailableDialog(MainPageFragment.this.context, true, appBean.getApp_id(),
                        new AppStateRefreshClickListener(this));
            } else {
                // The server message is inserted into operation_failed_with_reason and shown as a
                // short toast.
                String error = MainPageFragment.this.context.getString(R.string.operation_failed_with_reason, datas.getMsg());
                ToastUtils2.makeText(error, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
