/*
 * Opens the image picker from the scan screen; the DecodeCallbackListener it passes reaches the
 * activity again through this listener.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.View;

final class AlbumSelectListener implements View.OnClickListener {
   final QRDecodeActivity activity;

   AlbumSelectListener(QRDecodeActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View v) {
      this.activity.application.imagePickManager.pickImage(this.activity, new DecodeCallbackListener(this));
   }
}
