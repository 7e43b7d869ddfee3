package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.base.BaseFragment2;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.utils.AppUpdater;
import com.prirarix.whistle.common.utils.SchemaHandler;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.SingleSelectLayout;
import com.prirarix.whistle.module.chat.view.ChatActivity;
import com.prirarix.whistle.module.contact.view.ContactsFragment;
import com.prirarix.whistle.module.mainpage.menu.MenuItem;
import com.prirarix.whistle.module.mainpage.menu.MenuManager;
import com.prirarix.whistle.module.notice.view.MyNoticeFragment;
import com.prirarix.whistle.push.PushRegistrar;

/**
 * The signed-in user's screen: the main page, the notices and the contacts as tabs, made when
 * first shown, and a last tab with the user's own menu.
 */
public class MainActivity extends BaseActivity implements SingleSelectLayout.OnTabSelectedListener {
    View rootLayout;
    View mineView;
    ViewGroup mineList;
    final BaseFragment2[] fragments = new BaseFragment2[3];

    // The disclaimer the user last agreed to (DisclaimerActivity keeps it), or null.
    public static CloudConfig.DisclaimerBean getDisclaimerBean() {
        return WhistleUtils.gson.fromJson(CacheUtils.getString("agreed_disclaimer", null), CloudConfig.DisclaimerBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootLayout = findViewById(R.id.main_root);
        mineView = findViewById(R.id.sv_main_mine);
        mineList = (ViewGroup) findViewById(R.id.ll_main_mine);
        ((SingleSelectLayout) findViewById(R.id.main_tab_layout)).onSelectListener = this;
        onTabSelected(0, -1);
        application.isUserReady = true;
        // On a Huawei ROM the signed-in user's screen asks HMS for the push token.
        PushRegistrar.requestPushToken(this);
        // The update check ends with the disclaimer, when one is to be shown.
        AppUpdater.checkUpdate(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    // A chat notification that came through the welcome screen opens its chat; a link opens its page.
    void handleIntent(Intent intent) {
        if (intent.hasExtra("uid")) {
            startActivity(new Intent(intent).setClass(this, ChatActivity.class));
        }
        SchemaHandler.handleViewIntent(intent);
    }

    @Override
    public void onTabSelected(int position, int previousPosition) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment2 created = null;
        for (BaseFragment2 fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (position < fragments.length) {
            if (fragments[position] == null) {
                fragments[position] = position == 0 ? new MainPageFragment()
                        : position == 1 ? new MyNoticeFragment() : new ContactsFragment();
                created = fragments[position];
                transaction.add(R.id.main_fragment_container, created);
            } else {
                transaction.show(fragments[position]);
            }
        } else {
            showMenu();
        }
        transaction.commitAllowingStateLoss();
        // A tab shown again hears onShow from onHiddenChanged; a new one is told here.
        if (created != null) {
            getSupportFragmentManager().executePendingTransactions();
            created.onShow();
        }
        mineView.setVisibility(position < fragments.length ? View.GONE : View.VISIBLE);
    }

    // Lists the user's menu in the order the school's config gives.
    void showMenu() {
        mineList.removeAllViews();
        MenuManager.init(this);
        for (MenuItem item : MenuManager.getVisibleItems()) {
            if (item != null) {
                TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_main_menu, mineList, false);
                row.setText(item.title);
                row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                row.setOnClickListener(item.listener);
                mineList.addView(row);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The tab in view may take the back key (a popup, a level of the contacts); else the app
        // goes to the background.
        for (BaseFragment2 fragment : fragments) {
            if (fragment != null && !fragment.isHidden() && mineView.getVisibility() != View.VISIBLE
                    && fragment.onBackPressed()) {
                return;
            }
        }
        moveTaskToBack(true);
    }
}
