/*
 * Hosts the received and sent gift lists as two MyGiftsFragment pages in a pager that cannot be
 * swiped and is switched by the tab bar. Both fragments are created with the activity and kept in
 * fields, which MyGiftsReceiver reads: a send-succeeded broadcast refreshes the sent page and a
 * new-gift broadcast refreshes the received page. The receiver is registered at the end of
 * onCreate and unregistered in onDestroy.
 */
package com.prirarix.whistle.module.gift;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.ScrollableViewPager;
import com.prirarix.whistle.common.widget.SingleSelectLayout;

import java.util.ArrayList;

/**
 * 我的礼品
 */
public class MyGiftsActivity extends SwipeBackActivity {

    /**
     * Package-private, so that MyGiftsTabListener can switch pages.
     */
    ScrollableViewPager viewPager;
    private SingleSelectLayout tabLayout;
    MyGiftsFragment receivedFragment = new MyGiftsFragment(true);
    MyGiftsFragment sentFragment = new MyGiftsFragment(false);
    private ArrayList<Fragment> fragments;
    private BroadcastReceiver receiver = new MyGiftsReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleDivider();
        setIphoneTitle(R.string.my_gifts);
        setContentView(R.layout.activity_my_gifts_layout);

        viewPager = (ScrollableViewPager) findViewById(R.id.viewpager);
        // Swiping is turned off, which leaves page changes to the tab bar.
        viewPager.scrollable = false;

        tabLayout = (SingleSelectLayout) findViewById(R.id.rg_parent);
        tabLayout.onSelectListener = new MyGiftsTabListener(this);
        tabLayout.bindViewPager(viewPager);

        fragments = new ArrayList<>();
        // The insertion order fixes the page indices: 0 is the received page and 1 is the sent
        // page, and the tab listener passes the tab position straight through as the page index.
        fragments.add(receivedFragment);
        fragments.add(sentFragment);
        viewPager.setAdapter(new MyGiftsPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);

        // 注册赠送成功广播接收器、接收礼品广播接收器
        BroadcastUtils.register(receiver, "com.prirarix.whistle.action_send_gift_succeed",
                "com.prirarix.whistle.action_receive_new_gift");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregister(receiver);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    final class MyGiftsPagerAdapter extends FragmentPagerAdapter {

        public MyGiftsPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the fragments already built in the list rather than creating new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
