package com.prirarix.whistle.module.browser.view;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImagePickManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Gives a page's image input the picked image before API 21, where the input takes one Uri.
 */
final class LegacyImagePickListener implements ImagePickManager.ImageListListener {
    final BrowserChromeClient client;
    final ValueCallback<Uri> callback;

    LegacyImagePickListener(BrowserChromeClient client, ValueCallback<Uri> callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean cancelled, ArrayList<LocalImageInfo> images) {
        if (cancelled || images.isEmpty()) {
            callback.onReceiveValue(null);
        } else {
            callback.onReceiveValue(Uri.fromFile(new File(images.get(0).imagePath)));
        }
        client.browser.application.imagePickManager.clear();
    }
}
