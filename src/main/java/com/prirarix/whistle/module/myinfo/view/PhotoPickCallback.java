package com.prirarix.whistle.module.myinfo.view;

import com.prirarix.whistle.common.manager.ImagePickManager;

/**
 * Gets the head image picked in the album: the mask comes down and a picked image is uploaded.
 */
final class PhotoPickCallback implements ImagePickManager.ScanResultCallback {
    final UserInfoEditActivity activity;

    PhotoPickCallback(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean cancelled, String path) {
        activity.hideMaskLayer();
        if (!cancelled && path != null) {
            activity.uploadHead(path);
        }
    }
}
