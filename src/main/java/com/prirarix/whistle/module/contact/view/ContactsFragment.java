/*
 * Builds the contacts screen from a search fragment, a base contact list and drill-down org
 * levels, all shown as child fragments, with a horizontal crumb bar that mirrors the level stack.
 * The lists fragments and crumbViews stay parallel: the root crumb pairs with the contact list at
 * index 0, pushFragment appends one of each, and the crumb click listeners trim both back to the
 * tapped crumb. startMode comes from the launching intent and sets the title, decides whether a
 * select-user receiver is registered, and is passed to the list fragment. Back first closes an
 * open search, then pops one level, and otherwise leaves the press to the host.
 */
package com.prirarix.whistle.module.contact.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment2;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.IphoneTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 主联系人界面（包含查询等功能）
 */
@SuppressLint("UseSparseArrays")
public class ContactsFragment extends BaseFragment2 implements View.OnClickListener {

    private TextView backText;
    private TextView closeText;

    private ContactListFragment listFragment;
    private OrgTreeFragment groupFragment;
    private SearchFragment searchFragment;

    /**
     * 层级总览面包屑
     */
    LinearLayout crumbBarContent;
    HorizontalScrollView crumbBarScroll;
    /**
     * Crumb TextViews in bar order, with the root crumb at index 0; kept the same length as
     * fragments so a crumb's index names the level it returns to.
     */
    List<View> crumbViews = new ArrayList<View>();
    /**
     * Child fragments stacked in the list container, base list first; the crumb listeners remove
     * entries from the end.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 1 and 2 change the title, and 2 also registers the select-user receiver; any other value
     * keeps the defaults.
     */
    public int startMode;

    private BroadcastReceiver selectUserReceiver;

    /**
     * One shared listener serves every pushed crumb and finds the tapped level from the view it
     * receives.
     */
    private View.OnClickListener crumbClickListener = new CrumbClickListener(this);

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Set before the content view is built, because onCreateView picks the title and the
        // selection receiver from it. It is -1 when the intent has no "start_for" extra, which
        // gives the plain contacts title.
        startMode = this.getActivity().getIntent().getIntExtra("start_for", -1);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        afterViewCreated();
        return view;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_contacts, null);
        int titleId = R.string.contacts;
        if (startMode == 1) {
            titleId = R.string.create_new_chat;
        } else if (startMode == 2) {
            titleId = R.string.gift_contacts;
        }
        setTitleText(titleId);

        // Only this mode listens for a user picked elsewhere; the receiver returns that result and
        // finishes the activity, and onDestroy unregisters it.
        if (startMode == 2) {
            selectUserReceiver = new SelectUserReceiver(this);
            BroadcastUtils.registerReceiver(selectUserReceiver, "com.prirarix.whistle.select_user_from_class");
        }

        crumbBarScroll = (HorizontalScrollView) view.findViewById(R.id.crumb_bar_hsv);
        crumbBarContent = (LinearLayout) view.findViewById(R.id.crumb_bar_content);
        // Runs on every layout pass, so each newly added crumb is scrolled into view at the right
        // end.
        crumbBarContent.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToEndListener(this));
        // Hidden while only the root level exists; pushFragment shows the bar and the root crumb
        // hides it again.
        crumbBarScroll.setVisibility(View.GONE);

        searchFragment = new SearchFragment();
        // The search fragment gets the container view for its results before the transaction
        // commits.
        searchFragment.resultContainer = view.findViewById(R.id.act_contacts_search);

        groupFragment = new OrgTreeFragment();
        groupFragment.orgId = "-1";
        groupFragment.headerText = getResources().getString(R.string.all_group);
        View footerView = View.inflate(activity, R.layout.footer_view_custom_org, null);
        footerView.findViewById(R.id.footer_view_ll_item).setOnClickListener(this);
        groupFragment.footerView = footerView;
        listFragment = new ContactListFragment();
        listFragment.startFor = startMode;
        // Search replaces whatever is in its container, but the list is added, so later org levels
        // can be added on top of it in the same container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.act_contacts_search, searchFragment);
        transaction.add(R.id.act_contacts_list, listFragment);
        transaction.commit();
        // The root crumb uses the same layout and 5dp left margin as pushed crumbs, but its own
        // listener, which also hides the bar.
        TextView crumb = (TextView) View.inflate(activity, R.layout.item_crumb, null);
        crumb.setText(R.string.all_group);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtils.dip2px(activity, 5.0F), 0, 0, 0);
        crumb.setLayoutParams(lp);
        crumb.setOnClickListener(new RootCrumbClickListener(this));
        crumbBarContent.addView(crumb);
        crumbViews.add(crumb);
        // With one crumb the back button stays gone.
        updateBackVisibility();
        // Pairs the base list with the root crumb at index 0.
        fragments.add(listFragment);
        return view;
    }

    @Override
    public final boolean onBackPressed() {
        // An open search takes priority: it is collapsed and the press is consumed.
        if (searchFragment != null && searchFragment.searchEditText.searchMode) {
            searchFragment.setResultVisible(false);
            searchFragment.searchEditText.setExpanded(false);
            return true;
        } else if (fragments.size() > 1) {
            // Clicking the second-to-last crumb pops exactly one level; with crumbs [root, A, B]
            // it clicks A and leaves [root, A]. The size check on fragments works because that
            // list stays the same length as crumbViews.
            crumbViews.get(crumbViews.size() - 2).performClick();
            return true;
        }
        // false leaves the back press to the host.
        return false;
    }

    @Override
    protected final View createTitleView() {
        // Only a ContactsActivity host gets the back and close buttons; other hosts get no left
        // title view, so backText stays null and updateBackVisibility does nothing.
        if (getActivity() instanceof ContactsActivity) {
            LinearLayout leftLl = IphoneTitleBar.createLeftContainer(activity);
            backText = (TextView) IphoneTitleBar.createBackButton(activity);
            backText.setOnClickListener(new BackClickListener(this));
            backText.setPadding(DensityUtils.dip2px(activity, 16.0F), 0, 0, 0);
            closeText = (TextView) IphoneTitleBar.createTextButton(activity, R.string.close, new FinishClickListener3(this));
            closeText.setTextColor(getResources().getColorStateList(R.color.title_bar_left_text_color_sel));
            closeText.setPadding(DensityUtils.dip2px(activity, 16.0F), 0, 0, 0);
            leftLl.addView(backText);
            leftLl.addView(closeText);
            return leftLl;
        } else {
            return null;
        }
    }

    /**
     * Back shows only when a level sits above the root: 2 crumbs means visible, 1 means gone. A
     * host other than ContactsActivity (the main screen's tab) has no back button.
     */
    final void updateBackVisibility() {
        if (backText != null) {
            backText.setVisibility(crumbViews.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adds an org level on top of the stack, appending the fragment and its crumb together so the
     * two lists stay aligned.
     */
    public final void pushFragment(String title, OrgTreeFragment fragment) {
        this.fragments.add(fragment);
        crumbBarScroll.setVisibility(View.VISIBLE);
        TextView crumb = (TextView) View.inflate(activity, R.layout.item_crumb, null);
        crumb.setText(title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtils.dip2px(activity, 5.0F), 0, 0, 0);
        crumb.setLayoutParams(lp);
        crumb.setOnClickListener(crumbClickListener);
        crumbBarContent.addView(crumb);
        // A crumb click may have disabled the previous top crumb, so it is re-enabled here to
        // serve as a way back.
        if (crumbViews.size() > 0) {
            crumbViews.get(crumbViews.size() - 1).setEnabled(true);
        }
        crumbViews.add(crumb);
        updateBackVisibility();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The level enters from the right; the crumb listeners pop levels with the reverse
        // left/right animations.
        transaction.setCustomAnimations(R.anim.fm_right_in, R.anim.fm_left_out);
        // add, not replace, keeps the lower levels in the container, so popping the top level
        // uncovers the one beneath.
        transaction.add(R.id.act_contacts_list, fragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode rather than requestCode.
        switch (resultCode) {
        case 11:
            data.getExtras();
            break;
        case 13:
            // 拉取群组信息
            listFragment.loadUserGroups();
            break;

        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Null unless startMode was 2, so only a receiver that was registered is unregistered.
        if (selectUserReceiver != null) {
            BroadcastUtils.unregisterReceiver(selectUserReceiver);
        }
        super.onDestroy();

    }
}
