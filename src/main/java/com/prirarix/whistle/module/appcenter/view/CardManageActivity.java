/*
 * Hosts home card management: the card fragment from the layout, a search fragment added in code,
 * and a sort button in the title bar. searchShowing decides whether Back collapses the search
 * field or leaves the screen; the search open and close listeners receive this activity.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

public class CardManageActivity extends SwipeBackActivity {


    CardManageFragment cardFragment;
    private CardSearchFragment searchFragment;
    boolean searchShowing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Errors while inflating or finding the fragment are swallowed, leaving cardFragment null
        // and the screen without its layout.
        try {
            this.setContentView(R.layout.activity_card_manage_layout);
            cardFragment = (CardManageFragment) getSupportFragmentManager().findFragmentById(
                    R.id.card_manage_container);
        } catch (Exception e) {
        }
        this.setIphoneTitle("首页卡片管理");
        this.hideTitleDivider();
        setLoadingViewListener(new CardManageLoadingListener(this));
        this.setHideIMEWithoutEt(true);  // 点击除了EditText的区域，弹出框消失
        //******************************搜索框创建******************************
        FrameLayout appCenterFl = (FrameLayout) findViewById(R.id.app_center_fl_search);
        searchFragment = new CardSearchFragment();
        // The search fragment is handed the container it lives in before being added.
        searchFragment.contentView = appCenterFl;
        searchFragment.searchOpenListener = new SearchOpenListener(this);
        searchFragment.searchCloseListener = new SearchCloseListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.app_center_fl_search, searchFragment)
                .commit();
    }


    private View sortButton;

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        sortButton = generateTextRightView("排序");
        // The sort button starts disabled; setRightViewEnable can enable it later.
        sortButton.setEnabled(false);
        sortButton.setOnClickListener(new CardSortClickListener(this));
        return sortButton;
    }

    @Override
    public void onBackPressed() {
        if (searchShowing) {
            // While searching, Back only collapses the search field instead of leaving.
            searchFragment.searchEditText.setExpanded(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setRightViewEnable(boolean enable) {
        // Both this and setSortVisible need createRightView to have run first, since sortButton is
        // null until then.
        sortButton.setEnabled(enable);
    }

    public final void setSortVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space in the title bar when hidden.
        sortButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
