package com.prirarix.whistle.module.browser.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PopupDismissReceiver
  extends BroadcastReceiver
{
  final BrowserImgPopup popup;
  
  PopupDismissReceiver(BrowserImgPopup paramBrowserImgPopup)
  {
    popup = paramBrowserImgPopup;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    popup.saveImage();
    if ((popup.progressDialog != null) && (popup.progressDialog.isShowing())) {
      popup.progressDialog.dismiss();
    }
  }
}
