/*
 * Handles a successful captcha refresh. It stores the new Base64 image in the task, so later
 * reopenings of the dialog show it, decodes it into the dialog's image view, and clears the typed
 * code and hint.
 */
package com.prirarix.whistle.module.login.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.prirarix.whistle.common.entity.CheckVerifyCodeResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class VerifyCodeCallback extends LoadingResponseCallback {
    
    final RefreshClickListener clickListener;

    VerifyCodeCallback(RefreshClickListener refreshClickListener) {
        clickListener = refreshClickListener;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {

        // Unchecked cast of the parsed response; getData must return a non-null result for the
        // next line to work.
        CheckVerifyCodeResult data = ((DataObject<CheckVerifyCodeResult>) httpTask.data).getData();
        clickListener.task.imageData = data.getImage();
        // The dialog views already exist, because the refresh button that leads here only exists
        // inside the dialog built by the task.
        byte[] bases = Base64.decode(clickListener.task.imageData, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bases, 0, bases.length);
        clickListener.task.identifyImage.setImageBitmap(bitmap);
        // Clearing the pin runs IdentifyCodeWatcher with length 0, which submits nothing.
        clickListener.task.pinView.setText("");
        clickListener.task.failedHintView.setText("");
    }
}
