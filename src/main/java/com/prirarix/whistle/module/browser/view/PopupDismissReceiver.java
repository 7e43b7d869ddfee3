package com.prirarix.whistle.module.browser.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PopupDismissReceiver
  extends BroadcastReceiver
{
  final BrowserImgPopup scanMenu;
  
  PopupDismissReceiver(BrowserImgPopup paramBrowserImgPopup)
  {
    scanMenu = paramBrowserImgPopup;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    scanMenu.saveImage();
    if ((scanMenu.progressDialog != null) && (scanMenu.progressDialog.isShowing())) {
      scanMenu.progressDialog.dismiss();
    }
  }
}
