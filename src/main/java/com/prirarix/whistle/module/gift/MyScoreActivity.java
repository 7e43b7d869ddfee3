/*
 * Shows the score record as two ScoreListFragment pages, income first and expense second, in a
 * pager that cannot be swiped. The tab bar switches pages through MyScoreTabListener. The
 * fragments are built together with the activity and returned as they are by the pager adapter, so
 * each tab position is also the index of its page.
 */
package com.prirarix.whistle.module.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.widget.ScrollableViewPager;
import com.prirarix.whistle.common.widget.SingleSelectLayout;

import java.util.ArrayList;

/**
 * 我的积分
 */
public class MyScoreActivity extends SwipeBackActivity {

    /**
     * Package-private, so that MyScoreTabListener can change the page.
     */
    ScrollableViewPager viewPager;
    private SingleSelectLayout tabLayout;
    /**
     * The boolean constructor also stores the page kind in the fragment arguments, which are read
     * back in onAttach.
     */
    private ScoreListFragment incomeFragment = new ScoreListFragment(true);
    private ScoreListFragment expenseFragment = new ScoreListFragment(false);
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleDivider();
        setIphoneTitle(R.string.score_record);
        setContentView(R.layout.activity_my_score_layout);

        viewPager = (ScrollableViewPager) findViewById(R.id.viewpager);
        // Swiping is disabled, so page changes come from the tab bar.
        viewPager.scrollable = false;

        tabLayout = (SingleSelectLayout) findViewById(R.id.rg_parent);
        tabLayout.onSelectListener = new MyScoreTabListener(this);
        tabLayout.bindViewPager(viewPager);

        fragments = new ArrayList<>();
        fragments.add(incomeFragment);
        // The list order sets the page indices: 0 is income and 1 is expense.
        fragments.add(expenseFragment);
        viewPager.setAdapter(new MyScorePagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    final class MyScorePagerAdapter extends FragmentPagerAdapter {

        public MyScorePagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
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
}
