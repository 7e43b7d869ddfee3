package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.listener.AppBarStateChangeListener;

/**
 * As the app bar collapses, the icon categories fade out and the text category tabs fade in.
 */
final class AppBarOffsetListener extends AppBarStateChangeListener {
    final AppCenterFragment fragment;

    AppBarOffsetListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(State state) {
        fragment.appBarExpanded = state == State.EXPANDED;
        // The share of the icon row scrolled away: 0 when expanded, 1 when collapsed.
        int range = fragment.hideView.getHeight();
        float collapsed = range == 0 ? 0 : Math.min(1f, -verticalOffset / (float) range);
        AppCenterFragment.setToolbarAlpha(fragment, (int) (255 * collapsed));
        AppCenterFragment.setCategoryAlpha(fragment, (int) (255 * (1 - collapsed)));
    }
}
