/*
 * Maps a selected tab index straight into the owner's fragments list and shows that child, so the
 * list order must match the visible tabs.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.SingleSelectLayout;

final class TabSelectListener implements SingleSelectLayout.OnTabSelectedListener {
    final MyNoticeFragment owner;

    TabSelectListener(MyNoticeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onTabSelected(int index, int currentIndex) {
        owner.switchFragment(owner.fragments.get(index));
    }
}
