/*
 * Handles the button of the app-unavailable dialog after a failed cancel, the same way as after a
 * failed add. It broadcasts the card-state action with no bean and closes the shared preview
 * window if one exists.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CancelCardRetryListener extends ThrottledClickListener {
    final CancelCardCallback owner;

    CancelCardRetryListener(CancelCardCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onThrottledClick(View v) {
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_card_add_state_changed");
        if (CardPopupUtils.previewWindow != null) {
            CardPopupUtils.previewWindow.dismiss();
        }
    }
}
