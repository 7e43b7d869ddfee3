package com.prirarix.whistle.common.utils.recycler.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.common.utils.adapter.MultiTypeAdapter;
import com.prirarix.whistle.common.utils.adapter.RecyclerViewHolder;
import com.prirarix.whistle.common.utils.adapter.wrapper.AdapterChangeForwarder;
import com.prirarix.whistle.common.utils.adapter.wrapper.FixedViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views before the rows of the wrapped adapter. In a grid each header spans a whole
 * line.
 */
public class HeaderWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types of the headers are this plus their index. */
    static final int TYPE_HEADER = 100000;

    public final MultiTypeAdapter<T> innerAdapter;
    final List<View> headers = new ArrayList<>();

    public HeaderWrapper(MultiTypeAdapter<T> innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new AdapterChangeForwarder(this));
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    /** Shows a row moved in the data already, positions counting the headers. */
    public void onItemMoved(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    boolean isHeader(int position) {
        return position < headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER + position : innerAdapter.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            return new FixedViewHolder(headers.get(viewType - TYPE_HEADER));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position)) {
            innerAdapter.onBindViewHolder((RecyclerViewHolder) holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new HeaderSpanSizeLookup(this, (GridLayoutManager) manager));
        }
    }

    /** A header takes all columns of the grid, a row one. */
    static final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        final HeaderWrapper<?> wrapper;
        final GridLayoutManager manager;

        HeaderSpanSizeLookup(HeaderWrapper<?> wrapper, GridLayoutManager manager) {
            this.wrapper = wrapper;
            this.manager = manager;
        }

        @Override
        public int getSpanSize(int position) {
            return wrapper.isHeader(position) ? manager.getSpanCount() : 1;
        }
    }
}
