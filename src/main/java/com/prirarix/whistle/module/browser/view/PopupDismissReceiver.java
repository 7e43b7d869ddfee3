/*
 * On every broadcast it receives, calls saveImage on the BrowserImgPopup, then dismisses the
 * popup's progress dialog if it exists and is showing.
 */
package com.prirarix.whistle.module.browser.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PopupDismissReceiver
  extends BroadcastReceiver
{
  final BrowserImgPopup popup;
  
  PopupDismissReceiver(BrowserImgPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    popup.saveImage();
    if ((popup.progressDialog != null) && (popup.progressDialog.isShowing())) {
      popup.progressDialog.dismiss();
    }
  }
}
