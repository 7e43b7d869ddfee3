/*
 * Shows an app's details as two pages in a non-swipeable pager, the intro at index 0 and comments
 * at index 1, switched by a tab group bound to the pager. A broadcast receiver for the
 * app-disabled action is registered in onCreate and unregistered in onDestroy, so the two must
 * stay paired. When opened with the KEY_FROM_SYS_MSG extra set to true, the comments tab is
 * selected at once.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.mikepenz.iconics.IconicsDrawable;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.ScrollableViewPager;
import com.prirarix.whistle.common.widget.SingleSelectLayout;
import com.prirarix.whistleui.WhistleIconFont;

import java.util.ArrayList;

/**
 * 应用详情页（包含评论界面）
 * 应用的详情页分为两块界面，内容介绍和评论
 */
public class AppDetailActivity extends SwipeBackActivity {

    /**
     * Swiping is turned off in onCreate, so pages change only through headViewGroup.
     */
    ScrollableViewPager viewPager;
    private SingleSelectLayout headViewGroup;
    private ImageView subscribeImage;
    String appId;
    // 应用详情界面
    AppIntroFragment detailFragment = new AppIntroFragment();
    // 应用评论界面
    AppCommentFragment commentFragment = new AppCommentFragment();

    // 显示着两个子界面的fragment，这两个子界面为详情界面和评论界面
    private ArrayList<Fragment> fragments;
    boolean fromSysMsg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_detail_and_comment);
        viewPager = (ScrollableViewPager) findViewById(R.id.fragment_container);
        // With swiping off, the tab group is the only way to move between intro and comments.
        viewPager.scrollable = false;
        headViewGroup = (SingleSelectLayout) findViewById(R.id.head_view_group);
        headViewGroup.onSelectListener = new TabSelectListener(this);
        headViewGroup.bindViewPager(viewPager);
        // 注册应用不可用广播
        BroadcastUtils.registerReceiver(receiver, "com.prirarix.whistle.action_receive_app_disable");
        // The order matters: index 0 is the intro and 1 is the comments, and select(1, true) below
        // relies on that.
        fragments = new ArrayList<>();
        fragments.add(detailFragment);
        fragments.add(commentFragment);
        viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        setIphoneTitle(R.string.app_detail);

        fromSysMsg = getIntent().getBooleanExtra("KEY_FROM_SYS_MSG", false);
        // The extra defaults to false, so only callers that set it open on the comments page.
        if (fromSysMsg) {
            headViewGroup.select(1, true);
        }

        setLoadingViewListener(new LoadingRetryListener(this));
    }

    @Override
    protected View createRightView() {
        // The subscribe icon is built here but starts GONE; this class never makes it visible.
        subscribeImage = new ImageView(this);
        IconicsDrawable subDrawable =
                new IconicsDrawable(this).icon(WhistleIconFont.Icon.ico_app_subscribe);
        subDrawable.icon(WhistleIconFont.Icon.ico_app_subscribed);
        subDrawable = subDrawable.sizeDp(16).color(getResources().getColorStateList(R.color.app_theme_color));
        subscribeImage.setImageDrawable(subDrawable);
        int margin = DensityUtils.dip2px(this, 16.0F);
        // With 16dp the left padding is 32dp and the right 16dp, in pixels for the current
        // density.
        subscribeImage.setPadding(margin * 2, 0, margin, 0);
        subscribeImage.setVisibility(View.GONE);
        return subscribeImage;
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    /**
     * Serves pages straight from the fragments list, so the page count and order always follow
     * that list.
     */
    class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    // 应用不可用的broadcastreceiver
    private BroadcastReceiver receiver = new DetailDisableReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate and stops the receiver from
        // outliving the activity.
        BroadcastUtils.unregisterReceiver(receiver);
    }
}
