package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.manager.ImagePickManager;

import java.util.ArrayList;

final class SingleImageAlbumCallback implements ImagePickManager.ScanResultCallback {
    final ChooseImageCommand command;

    SingleImageAlbumCallback(ChooseImageCommand command) {
        this.command = command;
    }

    @Override
    public final void onResult(boolean isCancel, String path) {
        if (!isCancel) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            command.selectPicSucceed(paths);
        } else {
            command.sendCancelResult();
        }

        // The album selection is cleared whether the user picked or cancelled.
        command.albumManager.clear();
    }
}
