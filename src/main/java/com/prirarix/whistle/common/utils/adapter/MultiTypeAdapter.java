package com.prirarix.whistle.common.utils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list whose items may look different: each item is drawn by the
 * first added renderer that selects it, and the renderer's index is the view type.
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface ItemRenderer<T> {
        int getLayoutId();

        void bindView(RecyclerViewHolder holder, T item, int position);

        /** Whether this renderer draws the item. */
        boolean isSelectable(T item);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerViewHolder holder, int position);
    }

    final Context context;
    final List<T> data;
    final List<ItemRenderer<T>> renderers = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    public MultiTypeAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void addItemRenderer(ItemRenderer<T> renderer) {
        renderers.add(renderer);
    }

    public List<T> getData() {
        return data;
    }

    /** Redraws the rows of these items. */
    public void updateItems(List<? extends T> items) {
        for (T item : items) {
            int position = data.indexOf(item);
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }
    }

    /** Called when a row's root view is clicked, unless the renderer sets its own listener there. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        for (int i = 0; i < renderers.size(); i++) {
            if (renderers.get(i).isSelectable(item)) {
                return i;
            }
        }
        throw new IllegalStateException("no renderer for item " + position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(renderers.get(viewType).getLayoutId(), parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        if (onItemClickListener != null) {
            view.setOnClickListener(new ItemClickForwarder(this, holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        renderers.get(holder.getItemViewType()).bindView(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Hands a row click to the adapter's item click listener with the row's current position. */
    static final class ItemClickForwarder implements View.OnClickListener {
        final MultiTypeAdapter<?> adapter;
        final RecyclerViewHolder holder;

        ItemClickForwarder(MultiTypeAdapter<?> adapter, RecyclerViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            adapter.onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
        }
    }
}
