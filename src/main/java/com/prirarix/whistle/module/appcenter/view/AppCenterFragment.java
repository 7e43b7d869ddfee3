/*
 * Builds the app hall page: a collapsing app bar with six category icons and six matching text
 * tabs, two list fragments for the two sort orders, and a hidden search fragment. Category
 * selection is kept in selectedIndex, and showFragment copies it and the sort tag into the chosen
 * list fragment before showing it through the child fragment manager. The static helpers take the
 * fragment as an argument and read its package-private fields, for use by the listener classes
 * created here. onAttach must run before onCreateView, because the text tabs are built with the
 * attached activity.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.listener.AppBarStateChangeListener;
import com.prirarix.whistle.common.utils.Constants;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.widget.CategoryItemView;
import com.prirarix.whistle.common.widget.CategoryTabButton;
import com.prirarix.whistle.common.widget.SingleSelectLayout;

public class AppCenterFragment extends BaseFragment {

    /**
     * 当前显示的列表fragment
     */
    private AppListFragment currentFragment;

    /**
     * 子 fragment 的管理器
     */
    private FragmentManager childFragmentManager;

    /* 排序fragment */
    AppListFragment timeFragment;
    /**
     * The time and popularity lists are two separate instances; showFragment tells them apart by
     * reference, not by type.
     */
    AppListFragment popularityFragment;

    /* 应用搜索fragment */
    private AppSearchFragment searchFragment;

    /**
     * categoryViews, categoryIds, categoryIconIds and categoryKeys are parallel arrays: index i in
     * each describes the same category, with 0 being "all".
     */
    CategoryItemView[] categoryViews;
    CategoryTabButton[] categoryTabs;
    private RadioGroup textTabContainer;

    private LinearLayout tabItemContainer;
    /**
     * Resource ids given to the icon views; trackCategoryClick compares clicked view ids against
     * them to choose the event to report.
     */
    int[] categoryIds;
    private int[] categoryIconIds;
    private String[] categoryKeys;

    // 当前应用分类的下标，0 表示全部应用，其它为具体的分类
    int selectedIndex = 0;
    /**
     * The order choice comes from timePopPanel through OrderSelectListener.
     */
    TextView orderPopButton;
    private SingleSelectLayout timePopPanel;

    //******************************title bar 折叠联动******************************

    private AppBarLayout appBar = null;

    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * AppBarLayout是否展开完全
     */
    boolean appBarExpanded = false;

    /**
     * 要隐藏的view
     */
    View toolbar;
    /**
     * The layout params of the toolbar and hidden view are cached at creation so they need not be
     * cast again from getLayoutParams each time.
     */
    CollapsingToolbarLayout.LayoutParams toolbarParams;

    View hideView;
    CollapsingToolbarLayout.LayoutParams hideViewParams;
    /**
     * Visibility of this container is the search-mode flag that AppCenterActivity.onBackPressed
     * checks.
     */
    FrameLayout searchContainer;

    private AppCenterActivity activity;

    private AppBarStateChangeListener appBarStateListener = new AppBarOffsetListener(this);

    private View.OnClickListener categoryClickListener = new CategoryClickListener(this);

    /**
     * 设置折叠栏及文字分类标签的透明度
     */
    static void setToolbarAlpha(AppCenterFragment fragment, int alpha) {
        // mutate() gives this view its own drawable state, so changing the alpha does not affect
        // other views that share the same background drawable.
        fragment.toolbar.getBackground().mutate().setAlpha(alpha);
        for (CategoryTabButton tab : fragment.categoryTabs) {
            // Only the alpha of each tab's text color list is replaced, keeping its per-state
            // colors, e.g. alpha 0 hides the text and 255 shows it fully.
            tab.setTextColor(tab.getTextColors().withAlpha(alpha));
        }
    }

    static void showListFragment(AppCenterFragment fragment, AppListFragment listFragment) {
        fragment.showFragment(listFragment, false);
    }

    /**
     * 设置图标分类标签的透明度
     */
    static void setCategoryAlpha(AppCenterFragment fragment, int alpha) {
        for (CategoryItemView item : fragment.categoryViews) {
            // Each icon's drawable alpha and each title's text color list alpha are set together
            // so icon and label fade as one.
            item.iconView.getDrawable().setAlpha(alpha);
            item.titleView.setTextColor(item.titleView.getTextColors().withAlpha(alpha));
        }
    }

    static void clearCategorySelection(AppCenterFragment fragment) {
        for (int i = 0; i < fragment.categoryViews.length; i++) {
            // Deselects every icon category; the caller is expected to select the new one
            // afterwards.
            fragment.categoryViews[i].setSelected(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity,
        // since setSearchMode needs AppCenterActivity's title bar methods.
        this.activity = (AppCenterActivity) activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_tab_service, container, false);

        //******************************title bar 折叠联动******************************

        appBar = (AppBarLayout) view.findViewById(R.id.app_bar);

        textTabContainer = (RadioGroup) view.findViewById(R.id.text_tab_container);
        // Offset changes of the app bar go to AppBarOffsetListener, which receives this fragment.
        appBar.addOnOffsetChangedListener(appBarStateListener);
        /* 被隐藏的layout */
        hideView = view.findViewById(R.id.hide_view);
        hideViewParams = ((CollapsingToolbarLayout.LayoutParams) hideView.getLayoutParams());

        /* 被隐藏的toolbar */
        toolbar = view.findViewById(R.id.toolbar);
        toolbarParams = ((CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams());
        //**********************************************************************

        tabItemContainer = (LinearLayout) view.findViewById(R.id.tab_item_container);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.toolbar_layout);

        orderPopButton = (TextView) view.findViewById(R.id.btn_order_pop);
        timePopPanel = (SingleSelectLayout) view.findViewById(R.id.time_pop_panel);

        categoryIds = new int[] {
            R.id.category_service_all,
            R.id.category_service_study,
            R.id.category_service_life,
            R.id.category_service_social,
            R.id.category_service_game,
            R.id.category_service_office
        };

        categoryIconIds =
            new int[] {
                R.drawable.selector_icon_app_all,
                R.drawable.selector_icon_app_study,
                R.drawable.selector_icon_app_life,
                R.drawable.selector_icon_app_social,
                R.drawable.selector_icon_app_game,
                R.drawable.selector_icon_app_office
            };

        categoryKeys = new String[] {
            "all", "study", "life", "social", "fun", "office"
        };

        // 应用中心tab标签
        categoryViews = new CategoryItemView[6];
        for (int i = 0; i < categoryIds.length; i++) {
            // Display names come from Constants.APP_CATEGORY_NAMES keyed by categoryKeys[i]; a key
            // missing from that map would give the view a null title.
            categoryViews[i] = new CategoryItemView(context, categoryIconIds[i], Constants.APP_CATEGORY_NAMES.get(categoryKeys[i]));
            categoryViews[i].setId(categoryIds[i]);
            categoryViews[i].setOnClickListener(categoryClickListener);
            tabItemContainer.addView(categoryViews[i]);
        }
        // Icon 0 ("all") starts selected, matching the initial selectedIndex of 0.
        categoryViews[0].setSelected(true);

        categoryTabs = new CategoryTabButton[6];
        CategoryTabButton categoryTab;
        // The bound is the literal 6 rather than an array length, so it has to match the size of
        // categoryKeys and categoryTabs.
        for (int i = 0; i < 6; i++) {
            categoryTab = new CategoryTabButton(activity, Constants.APP_CATEGORY_NAMES.get(categoryKeys[i]));
            // Each text tab is 65dp wide, converted to pixels, and as tall as the RadioGroup.
            ViewGroup.LayoutParams layoutParamsr = new ViewGroup.LayoutParams(
                    DensityUtils.dip2px(context, 65.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            textTabContainer.addView(categoryTab, layoutParamsr);
            if(i == 0){
                if(!categoryTab.isChecked()){
                    // Checks the first tab before the change listener is attached below, so this
                    // initial check never reaches CategoryCheckedListener.
                    textTabContainer.check(categoryTab.getId());
                }
            }
            categoryTabs[i] = categoryTab;
        }
        textTabContainer.setOnCheckedChangeListener(new CategoryCheckedListener(this));

        timePopPanel.onSelectListener = new OrderSelectListener(this);

        childFragmentManager = getChildFragmentManager();
        popularityFragment = new AppListFragment();
        timeFragment = new AppListFragment();

        // The popularity list is shown first; selectedIndex is still 0, so it loads the "all"
        // category.
        showFragment(popularityFragment, false);

        /*搜索界面*/
        searchContainer = (FrameLayout) view.findViewById(R.id.app_search_container);
        // 初始化搜索界面
        searchFragment = new AppSearchFragment();
        searchFragment.hideListener = new AppSearchListener(this);

        // Adding and hiding in one transaction attaches the search fragment without showing it
        // until setSearchMode(true).
        childFragmentManager
                .beginTransaction()
                .add(R.id.app_search_container, searchFragment)
                .hide(searchFragment)
                .commit();

        return view;
    }

    private static final String TAG_SORT = "popularity";

    /**
     * 显示指定的列表fragment，并隐藏另一个
     */
    private void showFragment(AppListFragment fragment, boolean force) {
        // The sort tag doubles as the fragment's manager tag, so "popularity" or "time" both picks
        // the list's order and finds it again.
        fragment.orderType = (popularityFragment == fragment ? TAG_SORT : "time");
        // The category follows the current selectedIndex, e.g. index 2 gives "life".
        fragment.category = categoryKeys[selectedIndex];
        // Reload runs only once the list's view exists; before that the fields just set are what
        // the list starts with.
        if (fragment.isViewCreated) {
            fragment.reload(force);
        }

        // A tag already known to the manager means the fragment was added before, so it is only
        // shown and the other sort list is hidden if it is attached; otherwise it is added under
        // its tag.
        if (childFragmentManager.findFragmentByTag(fragment.orderType) != null) {
            FragmentTransaction trans = childFragmentManager.beginTransaction();
            trans.show(fragment);
            AppListFragment another = (popularityFragment == fragment ? timeFragment : popularityFragment);
            if (another.isAdded()) {
                trans.hide(another);
            }
            trans.commit();
        } else {
            childFragmentManager
                    .beginTransaction()
                    .add(R.id.service_list_container, fragment, fragment.orderType)
                    .commit();
        }

        if (currentFragment != fragment) {
            currentFragment = fragment;
        }

    }

    /**
     * 刷新服务列表。
     */
    public final void refresh() {
        if(currentFragment != null) {
            // Passing true forces the reload instead of letting the list fragment decide whether
            // its data can be reused.
            showFragment(currentFragment, true);
        }
        else {
            showFragment(popularityFragment, true);
        }
    }


    public final void setSearchMode(boolean enabled) {
        // The activity's title bar is hidden while searching and restored on exit, in step with
        // the container and fragment visibility.
        activity.hideIphoneTitleBar(enabled);
        searchContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            childFragmentManager.beginTransaction().show(searchFragment).commit();
        } else {
            childFragmentManager.beginTransaction().hide(searchFragment).commit();
        }
    }

    /**
     * 统计分类标签的点击事件
     */
    static void trackCategoryClick(AppCenterFragment fragment, View view) {
        // Each concrete category reports its own event code with the domain parameters; "all" and
        // any other id report nothing.
        if (view.getId() == R.id.category_service_study) {
            EventReporter.countEventWithParams(fragment.context, "089", EventReporter.domainParams());
        } else if (view.getId() == R.id.category_service_life) {
            EventReporter.countEventWithParams(fragment.context, "090", EventReporter.domainParams());
        } else if (view.getId() == R.id.category_service_social) {
            EventReporter.countEventWithParams(fragment.context, "091", EventReporter.domainParams());
        } else if (view.getId() == R.id.category_service_game) {
            EventReporter.countEventWithParams(fragment.context, "092", EventReporter.domainParams());
        } else if (view.getId() == R.id.category_service_office) {
            EventReporter.countEventWithParams(fragment.context, "093", EventReporter.domainParams());
        }
    }
}
