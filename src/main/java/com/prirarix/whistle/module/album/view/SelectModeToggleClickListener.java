/*
 * Each click flips crop mode through the pick manager: it exits crop mode when the host's cropMode
 * flag is set and enters it otherwise.
 */
package com.prirarix.whistle.module.album.view;

import android.view.View;

final class SelectModeToggleClickListener implements View.OnClickListener {

    SelectModeToggleClickListener(SelectPhotoActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (host.cropMode)
            host.pickManager.exitCropMode();
        else
            host.pickManager.enterCropMode();
    }

    private final SelectPhotoActivity host;
}
