package com.prirarix.whistle.common.utils.adapter.base;

import android.content.Context;

import com.prirarix.whistle.common.utils.adapter.MultiTypeAdapter;
import com.prirarix.whistle.common.utils.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter whose rows all use one layout, filled in by convert.
 */
public abstract class CommonAdapter<T> extends MultiTypeAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        super(context, data);
        addItemRenderer(new ConvertRenderer<>(this, layoutId));
    }

    protected abstract void convert(RecyclerViewHolder holder, T item, int position);

    /** Draws every item with the adapter's one layout through convert. */
    static final class ConvertRenderer<T> implements ItemRenderer<T> {
        final CommonAdapter<T> adapter;
        final int layoutId;

        ConvertRenderer(CommonAdapter<T> adapter, int layoutId) {
            this.adapter = adapter;
            this.layoutId = layoutId;
        }

        @Override
        public int getLayoutId() {
            return layoutId;
        }

        @Override
        public void bindView(RecyclerViewHolder holder, T item, int position) {
            adapter.convert(holder, item, position);
        }

        @Override
        public boolean isSelectable(T item) {
            return true;
        }
    }
}
