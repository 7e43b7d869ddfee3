package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;

/**
 * A swipe-menu list with pull-to-refresh at the top and load-more at the bottom. Pulling the
 * header down past its height and releasing it refreshes; reaching the footer while scrolling
 * loads the next page. Both stay busy until finishLoading. setNoMore stops load-more and shows
 * the "no more" footer or hides it.
 */
public class FanrRefreshListView extends SwipeMenuListView {
    public enum NoMoreHandler {
        NO_MORE_LOAD_SHOW_FOOTER_VIEW, NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW
    }

    /** Hears pull-to-refresh and load-more. */
    public abstract static class RefreshListener {
        FanrRefreshListView listView;

        /** A list with nothing to refresh closes its header at once. */
        public void onRefresh() {
            listView.finishLoading();
        }

        public void onLoadMore() {
        }
    }

    public boolean pullRefreshEnabled = true;
    RefreshListener refreshListener;
    SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    AbsListView.OnScrollListener scrollListener;
    final TextView headerView;
    final ProgressBar footerProgress;
    final TextView footerText;
    final int headerHeight;
    boolean loading;
    boolean refreshing;
    boolean noMore;
    boolean loadMoreEnabled = true;
    NoMoreHandler noMoreHandler = NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW;
    int scrollState;
    float pullStartY = -1;

    public FanrRefreshListView(Context context) {
        this(context, null);
    }

    public FanrRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setPadding(16, 24, 16, 24);
        footer.addView(footerProgress);
        footer.addView(footerText);
        addFooterView(footer, null, false);
        super.setOnScrollListener(new LoadMoreScrollListener(this));
        updateFooter();
    }

    /** The list keeps its own scroll listener for load-more and hands every event on to this one. */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * An item click carries the row's position in the adapter, the pull header not counted: the
     * lists index their rows by it.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        return super.performItemClick(view, position - getHeaderViewsCount(), id);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        listener.listView = this;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    public void setNoMore(NoMoreHandler handler) {
        noMore = true;
        loading = false;
        noMoreHandler = handler;
        updateFooter();
    }

    public void showLoadMore() {
        noMore = false;
        updateFooter();
    }

    /** Ends a refresh or a load-more; the "no more" state stays as it is. */
    public void finishLoading() {
        loading = false;
        refreshing = false;
        setHeaderHeight(0);
        updateFooter();
    }

    void updateFooter() {
        boolean show = loadMoreEnabled && (!noMore || noMoreHandler == NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        footerProgress.setVisibility(show && loading ? VISIBLE : GONE);
        footerText.setVisibility(show ? VISIBLE : GONE);
        footerText.setText(noMore ? R.string.no_more : loading ? R.string.loading_wait : R.string.pull_up_more);
    }

    /** Starts load-more when the footer is reached and the list has rows, more to load and nothing running. */
    void loadMoreIfAtEnd() {
        int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (refreshListener == null || !loadMoreEnabled || loading || noMore || refreshing || rows <= 0
                || getLastVisiblePosition() < getCount() - 1) {
            return;
        }
        loading = true;
        updateFooter();
        refreshListener.onLoadMore();
    }

    void setHeaderHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.setText(refreshing ? R.string.refreshing
                : height >= headerHeight ? R.string.release_to_refresh : R.string.pull_down_refresh);
        headerView.requestLayout();
    }

    boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handlePull(ev) || super.onTouchEvent(ev);
    }

    /** Returns true while the touch pulls the header down. */
    boolean handlePull(MotionEvent ev) {
        if (!pullRefreshEnabled || refreshing || (refreshListener == null && onRefreshListener == null)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = isAtTop() ? ev.getY() : -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pullStartY < 0 && isAtTop()) {
                    pullStartY = ev.getY();
                }
                // The header follows half the finger's way down.
                int pulled = pullStartY < 0 ? 0 : (int) (ev.getY() - pullStartY) / 2;
                if (pulled <= 0 || swiping) {
                    return false;
                }
                setHeaderHeight(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                if (headerView.getLayoutParams().height < headerHeight) {
                    setHeaderHeight(0);
                    return false;
                }
                refreshing = true;
                setHeaderHeight(headerHeight);
                // The pull listener, where there is one, refreshes in place of the refresh listener.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                } else {
                    refreshListener.onRefresh();
                }
                return true;
            default:
                return false;
        }
    }
}
