/*
 * Long-press handler on the message bubble that opens the row's popup menu anchored to the bubble.
 */
package com.prirarix.whistle.common.widget.chatrow;

import android.view.View;

final class BubbleLongClickListener implements View.OnLongClickListener {
    final BaseChatRow row;
    
    BubbleLongClickListener(BaseChatRow row){
        this.row = row;
    }

    @Override
    public final boolean onLongClick(View v) {
        row.showPopupMenu(row.bubbleLayout);
        // Returning true consumes the long-press, so no ordinary click is delivered afterward.
        return true;
    }
}
