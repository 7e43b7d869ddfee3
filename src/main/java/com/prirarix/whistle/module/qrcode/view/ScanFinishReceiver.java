/*
 * Closes the scan screen when the scan-finish action is broadcast. For a JS SDK caller it first
 * reports success as a status, so the result is set before finish.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScanFinishReceiver extends BroadcastReceiver {
   final QRDecodeActivity activity;

   ScanFinishReceiver(QRDecodeActivity activity) {
      this.activity = activity;
   }

   public final void onReceive(Context context, Intent intent) {
      if("com.prirarix.whistle.action_activity_qrcode_scan_finish".equals(intent.getAction())) {
         if(this.activity.fromJsSdk) {
            this.activity.returnStatusResult(true);
         }

         this.activity.finish();
      }
   }
}
