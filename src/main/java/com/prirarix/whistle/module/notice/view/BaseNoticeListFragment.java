/*
 * Base for the notice list fragments, holding a FanrRefreshListView and a refreshing flag.
 * Subclasses assign listView before isListAtTop or finishRefresh is called, while refreshList
 * tolerates a null list. setupScrollListeners attaches scroll and touch listeners that keep a
 * reference back to this fragment.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.ListView;

import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

public abstract class BaseNoticeListFragment extends BaseFragment {
    boolean refreshing;
    protected FanrRefreshListView listView;

    public BaseNoticeListFragment() {
        this.refreshing = false;
    }

    /**
     * Reads listView without a null check, unlike refreshList.
     */
    public final boolean isListAtTop() {
        return this.listView.getFirstVisiblePosition() == 0;
    }

    public final void finishRefresh() {
        this.refreshing = false;
        this.listView.finishLoading();
    }

    protected final void setupScrollListeners(ListView listView) {
        listView.setOnScrollListener(new NoticeListScrollListener(this));
        listView.setOnTouchListener(new NoticeListTouchListener(this, listView));
    }

    /** Called once the first page is asked for; a list sets up its loading view here. */
    protected void loadNotices() {
    }

    /**
     * Unlike finishRefresh, this leaves the refreshing flag untouched and skips the call when no
     * list has been assigned yet.
     */
    public final void refreshList() {
        if (this.listView != null) {
            this.listView.finishLoading();
        }
    }
}
