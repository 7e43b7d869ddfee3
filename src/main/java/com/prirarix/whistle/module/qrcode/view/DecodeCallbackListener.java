/*
 * Receives the picker's result and, unless it was cancelled or is empty, shows a non-cancelable
 * decoding dialog and schedules the decode.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.manager.ImagePickManager;

final class DecodeCallbackListener implements ImagePickManager.ScanResultCallback {
   final AlbumSelectListener clickListener;

   DecodeCallbackListener(AlbumSelectListener clickListener) {
      this.clickListener = clickListener;
   }

   public final void onResult(boolean cancel, String text) {
      if(!cancel && !TextUtils.isEmpty(text)) {
         this.clickListener.activity.showLoadingDialog(this.clickListener.activity.getString(R.string.qrcode_decoding), false);
         // DecodeRunnable runs 200 ms later on the main thread; the loading dialog stays open
         // until DecodeActivityHandler closes it.
         this.clickListener.activity.application.mainHandler.postDelayed(new DecodeRunnable(this, text), 200L);
      }

   }
}
