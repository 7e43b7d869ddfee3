package com.prirarix.whistle.common.utils.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets rows be dragged in every direction, never swiped. Only RecyclerViewHolder rows move, so a
 * header stays in place; they move by a long press when dragEnabled is set, or by startDrag when
 * the row's own dragEnabled is set. Each step is handed to the listener.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    public interface OnItemMoveListener {
        /** Positions are the adapter positions of the dragged row and of the row it is over. */
        boolean onItemMove(int fromPosition, int toPosition);
    }

    final OnItemMoveListener listener;
    public boolean dragEnabled;

    public ItemDragCallback(OnItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        boolean movable = holder instanceof RecyclerViewHolder && (dragEnabled || ((RecyclerViewHolder) holder).dragEnabled);
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return movable ? makeMovementFlags(dragFlags, 0) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder target) {
        return listener.onItemMove(from.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }
}
