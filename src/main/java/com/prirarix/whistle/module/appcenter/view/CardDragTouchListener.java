package com.prirarix.whistle.module.appcenter.view;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
        // Each failing check only logs the message shown and leaves the row in place. The drag
        // starts only in the last branch.
        android.support.v7.widget.a.b touchHelper = this.adapter.activity.touchHelper;
        RecyclerView.t viewHolder = this.holder;
        if (!android.support.v7.widget.a.b.a_2.a(touchHelper.l, touchHelper.p)) {
            Log.e("ItemTouchHelper", "Start drag has been called but swiping is not enabled");
        } else if (viewHolder.a.getParent() != touchHelper.p) {
            Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
        } else {
            touchHelper.a();
            touchHelper.h_3 = 0.0f;
            touchHelper.g = 0.0f;
            touchHelper.a(viewHolder, 2);
        }
        // Returns false so the touch is not consumed.
        return false;
    }
}
