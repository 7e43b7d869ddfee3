package com.prirarix.whistle.module.browser.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.ValueCallback;

import com.prirarix.whistle.module.browser.view.InnerBrowser;

/**
 * Lets the user pick a file for a page's file input; the page gets its uri, or nothing when the
 * user backs out.
 */
public final class FileChooserUtils implements PreferenceManager.OnActivityResultListener {
    static final int REQUEST_CHOOSE_FILE = 915;
    final ValueCallback callback;
    final boolean legacy;

    FileChooserUtils(ValueCallback callback, boolean legacy) {
        this.callback = callback;
        this.legacy = legacy;
    }

    /** legacy: the callback takes one Uri (before API 21) instead of an array. */
    public static void chooseFile(InnerBrowser browser, ValueCallback callback, boolean legacy) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        browser.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILE,
                new FileChooserUtils(callback, legacy));
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE) {
            return false;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (legacy) {
            callback.onReceiveValue(uri);
        } else {
            callback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
        return true;
    }
}
