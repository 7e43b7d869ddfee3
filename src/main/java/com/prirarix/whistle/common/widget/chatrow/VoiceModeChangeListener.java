/*
 * Voice playback-mode menu item that stores the opposite of the earpiece flag captured when the
 * popup was built, passing true as the second argument, and then closes the popup.
 */
package com.prirarix.whistle.common.widget.chatrow;

import android.view.View;

final class VoiceModeChangeListener implements View.OnClickListener {
    final BaseChatRow row;
    /**
     * Holds isEarpieceMode as read when the menu was shown, not at click time, and newState is
     * derived from this captured value.
     */
    final boolean speakerPhone;
    
    VoiceModeChangeListener(BaseChatRow row,boolean audioPlayWithSpeakerState){
        this.row = row;
        this.speakerPhone = audioPlayWithSpeakerState;
    }

    @Override
    public final void onClick(View v) {
        boolean newState = !speakerPhone;
        row.imSettingManager.isEarpieceMode();
        row.imSettingManager.setVoicePlayMode(newState, true);
        row.popupWindow.dismiss();
    }
}
