/*
 * Drag handle listener that CardSortAdapter attaches to each row's btn_drag_three view; any touch
 * starts the activity's ItemTouchHelper drag for that row.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.prirarix.whistle.common.utils.adapter.RecyclerViewHolder;

final class CardDragTouchListener implements View.OnTouchListener {
    final CardSortAdapter adapter;
    final RecyclerViewHolder holder;

    CardDragTouchListener(CardSortAdapter adapter, RecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Touching the handle starts dragging its row at once.
        ItemTouchHelper touchHelper = this.adapter.activity.touchHelper;
        touchHelper.startDrag(this.holder);
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
