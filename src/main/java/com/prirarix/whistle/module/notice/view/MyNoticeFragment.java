/*
 * Hosts the notice screen: a title bar with group and publish buttons, a tab strip, and three
 * child list fragments for received, sent and collected notices. onCreateView builds the title
 * bar, registers the authority receiver and queries sent notices. The query's answer, through
 * NoticeListLoadListener, looks up the child fragments, wires tab selection and posts the message
 * that decides whether the sent tab shows. The child fragment fields stay null until that callback
 * runs, and switchFragment depends on them. Title state lives in titleVisible and animating, which
 * the animation listeners set.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment2;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.SingleSelectLayout;
import com.prirarix.whistle.common.widget.SlideAnimation;
import com.prirarix.whistleui.GuidePopup;
import com.prirarix.whistleui.WhistleIconFont;

import java.util.ArrayList;
import java.util.List;

public final class MyNoticeFragment extends BaseFragment2 {
    /**
     * The child last shown; onPause refreshes it, and the next switchFragment ends its refresh.
     * Null until the first switch.
     */
    private BaseNoticeListFragment currentFragment;
    private FragmentTransaction fragmentTransaction;
    MyCollectedNoticeFragment collectedFragment;
    View groupButton;
    MySentNoticeFragment sentFragment;
    /**
     * Order must match the visible tabs, since a tab index selects from this list;
     * MainMessageHandler rebuilds it.
     */
    List<BaseNoticeListFragment> fragments = new ArrayList();
    MyReceivedNoticeFragment receivedFragment;
    private BroadcastReceiver authorityReceiver = new NoticeAuthorityReceiver(this);
    /**
     * True while a title slide runs; the animation listeners set and clear it.
     */
    boolean animating = false;
    /**
     * Starts true; set to true again only when a show animation ends.
     */
    boolean titleVisible = true;
    View publishButton;
    SingleSelectLayout tabLayout;
    /**
     * Bound to the main looper, so tab changes posted by the receiver and the load callback run on
     * the UI thread.
     */
    Handler handler = new MainMessageHandler(this, Looper.getMainLooper());
    View titleContainer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        initTitleBar();
        setTitleText(R.string.notice);
        View view = inflater.inflate(R.layout.fragment_my_notice, container, false);
        titleContainer = view.findViewById(R.id.ll_title_container);
        RelativeLayout titleLeftPanel = (RelativeLayout) titleContainer.findViewById(R.id.title_left_panel);
        // Built in a local and then stored in the field that the authority receiver and the guide
        // popup use.
        View groupButton = IphoneTitleBar.createIconView(getActivity(), WhistleIconFont.Icon.ico_notice_group, 27,
                R.color.title_bar_left_text_color_sel);
        groupButton.setPadding(DensityUtils.dp2px(context, 16.0f), 0, DensityUtils.dp2px(context, 16.0f), 0);
        groupButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        groupButton.setOnClickListener(new CustomOrgClickListener(this));
        this.groupButton = groupButton;
        titleLeftPanel.addView(this.groupButton);
        // The notice-authority receiver updates this whenever
        // authority changes.
        this.groupButton.setVisibility(this.application.canSendNotice ? View.VISIBLE : View.GONE);
        RelativeLayout titleRightPanel = (RelativeLayout) titleContainer.findViewById(R.id.title_right_panel);
        publishButton = IphoneTitleBar.createTextButton(getActivity(), R.string.publish_notice, new PublishClickListener(this));
        titleRightPanel.addView(publishButton);
        publishButton.setVisibility(this.application.canSendNotice ? View.VISIBLE : View.GONE);
        ((TextView) titleContainer.findViewById(R.id.ivTitleName)).setText(R.string.notice);
        tabLayout = (SingleSelectLayout) view.findViewById(R.id.ssl_tab_container);
        titleContainer.findViewById(R.id.titie_divider).setVisibility(View.GONE);
        // The callback gets a result count whose sign, together with canSendNotice, decides the
        // sent tab, and it also sets up the child fragments.
        application.userDataManager.querySentNotices(0, 1, new NoticeListLoadListener(this, view));
        // Registered for both authority actions; onDestroy unregisters it.
        BroadcastUtils.registerReceiver(authorityReceiver, "com.prirarix.whistle.action_notice_authority_changed", "com.prirarix.whistle.action_resend_notice_authority_changed");
        return view;
    }

    @Override
    public final void onShow() {
        super.onShow();
        // The guide shows once, and only to users who can send notices; the flag is stored right
        // after showing.
        if (!PreferenceCache.getBoolean("is_show_guide_notice", false) && this.application.canSendNotice) {
            // Adding 0.5 before the int cast rounds the dimension to the nearest pixel, e.g. 47.6
            // gives 48.
            GuidePopup.show(context, groupButton, GuidePopup.GUIDE_NOTICE, (int) (context.getResources().getDimension(R.dimen.popup_guide_main_margin_top) + 0.5));
            PreferenceCache.putBoolean("is_show_guide_notice", true);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (currentFragment != null) {
            currentFragment.refreshList();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(authorityReceiver);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the collected fragment receives the result of its relay request 12.
        if (collectedFragment != null) {
            collectedFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void showTitleBar() {
        // A 200ms decelerating slide; titleVisible turns true only when it ends.
        SlideAnimation animation = new SlideAnimation(titleContainer, 1);
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new TitleShowAnimationListener(this));
        titleContainer.startAnimation(animation);
    }

    final void switchFragment(BaseNoticeListFragment fragment) {
        // All three children are hidden first, so all three fields must already be set by the load
        // callback.
        fragmentTransaction = getChildFragmentManager().beginTransaction().hide(sentFragment).hide(receivedFragment).hide(collectedFragment);
        if (currentFragment != null) {
            // The outgoing child stops refreshing before it is hidden.
            currentFragment.finishRefresh();
        }
        // commitAllowingStateLoss lets the switch run even after state has been saved, at the cost
        // of the change not being restored.
        fragmentTransaction.show(fragment).commitAllowingStateLoss();
        fragment.refreshing = true;
        if (fragment.getActivity() != null && fragment.getParentFragment() instanceof MyNoticeFragment) {
            MyNoticeFragment parentFragment = (MyNoticeFragment) fragment.getParentFragment();
            // A list scrolled to the top while the title is hidden brings the title bar back.
            if (fragment.isListAtTop() && !parentFragment.titleVisible) {
                parentFragment.showTitleBar();
            }
        }
        // Recorded last, so the next switch ends this child's refresh.
        currentFragment = fragment;
    }
}
