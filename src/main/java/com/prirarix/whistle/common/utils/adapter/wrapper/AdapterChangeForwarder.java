package com.prirarix.whistle.common.utils.adapter.wrapper;

import android.support.v7.widget.RecyclerView;

/**
 * Registered on a wrapped adapter: any change to it redraws the wrapping adapter, whose positions
 * are shifted by its own rows.
 */
public final class AdapterChangeForwarder extends RecyclerView.AdapterDataObserver {
    final RecyclerView.Adapter wrapper;

    public AdapterChangeForwarder(RecyclerView.Adapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        wrapper.notifyDataSetChanged();
    }
}
