/*
 * Hands the picked text to a QrDecodeThread that reports to the activity's current handler, first
 * stopping live camera decoding if the camera was in use.
 */
package com.prirarix.whistle.module.qrcode.view;

import com.prirarix.whistle.module.qrcode.decode.QrDecodeThread;

final class DecodeRunnable implements Runnable {
   final DecodeCallbackListener callback;
   final String text;

   DecodeRunnable(DecodeCallbackListener callback, String text) {
      this.callback = callback;
      this.text = text;
   }

   public final void run() {
      if(this.callback.clickListener.activity.permissionGranted) {
         this.callback.clickListener.activity.releaseCamera();
      }

      QrDecodeThread decodeThread = new QrDecodeThread(this.text);
      // The handler is read when the runnable runs, so the handler currently installed (by
      // initCamera or by a permission callback) receives the result.
      decodeThread.handler = this.callback.clickListener.activity.handler;
      decodeThread.start();
   }
}
