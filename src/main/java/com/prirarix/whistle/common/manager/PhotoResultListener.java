package com.prirarix.whistle.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import java.io.File;

/** The camera app's answer to ImagePickManager.takePhoto: its photo is saved to a file. */
final class PhotoResultListener implements PreferenceManager.OnActivityResultListener {

    final ImagePickManager manager;
    final ImagePickManager.ScanResultCallback callback;

    PhotoResultListener(ImagePickManager manager, ImagePickManager.ScanResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ImagePickManager.CAMERA_REQUEST) {
            return false;
        }
        Bitmap photo = resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        File file = new File(manager.context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        if (photo != null && manager.save(photo, file)) {
            callback.onResult(false, file.getPath());
        } else {
            callback.onResult(true, null);
        }
        return true;
    }
}
