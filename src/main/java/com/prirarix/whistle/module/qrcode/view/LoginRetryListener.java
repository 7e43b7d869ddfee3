/*
 * Repeats, when the loading view's retry is tapped, whichever QRCodeLoginActivity request is
 * recorded in its requestCode.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class LoginRetryListener implements WhistleLoadingView.LoadingViewListener{
   final QRCodeLoginActivity activity;


   LoginRetryListener(QRCodeLoginActivity activity) {
      this.activity = activity;
   }

   public final void onViewClick(View v) {
   }

   public final void onRetry() {
      // 1001 resends the scan request, 1002 the login action and 1003 the cancel action; any other
      // code does nothing.
      switch(this.activity.requestCode) {
         case 1001:
            this.activity.sendScanRequest();
            break;
         case 1002:
            this.activity.sendLoginAction("login", 1002);
            break;
         case 1003:
            this.activity.sendLoginAction("cancel", 1003);
      }

   }
}
