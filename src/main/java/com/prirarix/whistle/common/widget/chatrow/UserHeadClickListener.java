/*
 * Forwards avatar taps to the row's onHeadClick.
 */
package com.prirarix.whistle.common.widget.chatrow;

import android.view.View;

final class UserHeadClickListener implements View.OnClickListener {
    final BaseChatRow row;

    UserHeadClickListener(BaseChatRow row) {
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        row.onHeadClick();
    }
}
