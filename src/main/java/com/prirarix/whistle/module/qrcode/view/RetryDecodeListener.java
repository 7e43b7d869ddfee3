/*
 * Button action of the camera-failure dialog: installs a handler built without the camera, so an
 * album decode can still report its results.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.View;

import com.prirarix.whistle.module.qrcode.utils.DecodeActivityHandler;

final class RetryDecodeListener implements View.OnClickListener{
   final QRDecodeActivity activity;

   RetryDecodeListener(QRDecodeActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View v) {
      this.activity.handler = new DecodeActivityHandler(this.activity, this.activity.decodeFormats);
   }
}
