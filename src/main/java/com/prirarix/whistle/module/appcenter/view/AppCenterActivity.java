/*
 * Hosts the app hall screen: sets the title bar and status bar, looks up the AppCenterFragment
 * declared in the layout, and connects title bar buttons and the loading view to listener objects.
 * The fragment reference is fetched once in onCreate and later used by onBackPressed, which leaves
 * search mode rather than closing the screen while the fragment's search container is visible.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.WhistleLoadingView;
import com.prirarix.whistleui.StatusBarUtil;
import com.prirarix.whistleui.WhistleIconFont;

/**
 * 应用大厅
 */
public class AppCenterActivity extends SwipeBackActivity {

    AppCenterFragment fragment;

    private WhistleLoadingView.LoadingViewListener loadingViewListener = new AppCenterLoadingListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**初始化显示titlebar*/
        this.hideTitleDivider();
        this.setIphoneTitle("应用大厅");
        // Passing true asks the base activity to dismiss the soft keyboard when the user touches
        // outside an EditText.
        this.setHideIMEWithoutEt(true);  // 点击除了EditText的区域，弹出框消失
        /*布局扩起来，不受系统的window影响*/
        findViewById(android.R.id.content).setFitsSystemWindows(true);
        /**设置xml*/
        this.setContentView(R.layout.activity_service_center);
        /**6.0以上使用浅色状态栏，否则直接给状态栏设置颜色*/
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the light status bar flag gives dark icons on a light bar; older systems
            // cannot do that, so the else branch paints the bar a solid color instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.app_statusbar_bg_color), 178);
        }
        // The fragment comes from the inflated layout, so it must be looked up after
        // setContentView; onBackPressed relies on it being non-null.
        fragment = (AppCenterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        setLoadingViewListener(loadingViewListener);
    }

    /** 子activity需要复写的方法 ，状态栏*/
    @Override
    public void setStatusBar() {
        /*状态栏已在onCreate中处理，这里不做处理*/
    }

    /** 子activity需要复写的方法 ，获取topbar左边的view*/
    @Override
    protected View createLeftView() {
        View img = generateDefaultLeftView();
        // Replaces the default left view's behavior with BackClickListener, which receives this
        // activity.
        img.setOnClickListener(new BackClickListener(this));
        return img;
    }

    @Override
    protected View createRightView() {
        View view =
                IphoneTitleBar.createIconView(this, WhistleIconFont.Icon.ico_icon_search);
        // 16dp converted to pixels for the current density, applied to both sides so the icon gets
        // a wider touch area.
        int padding = DensityUtils2.dip2px(16.0F, this);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new AppCenterRefreshListener(this));
        return view;
    }

    @Override
    public void onBackPressed() {
        boolean isConsumed = false;
        // While searching, Back only returns to the list by calling setSearchMode(false) and is
        // marked consumed, so the activity stays open.
        if (fragment.searchContainer.getVisibility() == View.VISIBLE) {
            fragment.setSearchMode(false);
            isConsumed = true;
        }
        if (!isConsumed) {
            super.onBackPressed();
        }
    }
}
