package com.prirarix.whistle.common.utils.adapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adds footerView after the rows of the wrapped adapter. Each time the footer is bound, that is
 * scrolled into view, onLoadMoreListener is asked for more.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_FOOTER = Integer.MAX_VALUE;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public final RecyclerView.Adapter adapter;
    public View footerView;
    public OnLoadMoreListener onLoadMoreListener;

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new AdapterChangeForwarder(this));
    }

    private boolean isFooter(int position) {
        return footerView != null && position == adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_FOOTER ? new FixedViewHolder(footerView) : adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            adapter.onBindViewHolder(holder, position);
        } else if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (footerView == null ? 0 : 1);
    }
}
