package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.manager.ImagePickManager;

import java.util.ArrayList;

final class SingleImagePickCallback implements ImagePickManager.ScanResultCallback {
    final ChooseImageCommand command;

    SingleImagePickCallback(ChooseImageCommand command) {
        this.command = command;
    }

    /**
     * The one picked path is wrapped in a single-item list. Unlike the album callbacks, this one
     * does not clear albumManager.
     */
    @Override
    public final void onResult(boolean isCancel, String path) {
        if (!isCancel) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            command.selectPicSucceed(paths);
        } else {
            command.sendCancelResult();
        }
    }
}
