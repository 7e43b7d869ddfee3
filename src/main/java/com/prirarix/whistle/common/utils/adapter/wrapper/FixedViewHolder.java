package com.prirarix.whistle.common.utils.adapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds a header or footer view that a wrapping adapter adds; such rows are never dragged.
 */
public final class FixedViewHolder extends RecyclerView.ViewHolder {

    public FixedViewHolder(View view) {
        super(view);
    }
}
