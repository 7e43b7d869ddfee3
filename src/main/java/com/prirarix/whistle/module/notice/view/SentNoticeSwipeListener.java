/*
 * Swipe-menu click handler for the sent-notice list; the deletion flow itself runs in the
 * fragment's requestDeleteNotice.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;

final class SentNoticeSwipeListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MySentNoticeFragment fragment;

    SentNoticeSwipeListener(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(int position, SwipeMenuItem menu) {
        // Every menu click deletes through requestDeleteNotice by position and counts event "028",
        // whichever item was tapped.
        fragment.requestDeleteNotice(position);
        EventReporter.countEventWithParams(fragment.context, "028", EventReporter.domainParams());
        // Returns true for every click, whatever the outcome of the request.
        return true;
    }
}
