package com.prirarix.whistle.common.utils.recycler.drag;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.prirarix.whistle.common.utils.adapter.ItemDragCallback;

/**
 * An ItemTouchHelper driven by an ItemDragCallback that reports moves to the listener.
 */
public class DragItemTouchHelper extends ItemTouchHelper {
    public final ItemDragCallback dragCallback;

    public DragItemTouchHelper(ItemDragCallback.OnItemMoveListener listener) {
        this(new ItemDragCallback(listener));
    }

    private DragItemTouchHelper(ItemDragCallback callback) {
        super(callback);
        this.dragCallback = callback;
    }
}
