package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

public final class ScanMenuCancelListener
  extends ThrottledClickListener
{
  final BrowserImgPopup scanMenu;
  
  public ScanMenuCancelListener(BrowserImgPopup paramBrowserImgPopup)
  {
    super(500);
    scanMenu = paramBrowserImgPopup;
  }
  
  @Override
  public final void onThrottledClick(View paramView)
  {
    scanMenu.saveImage();
    if (scanMenu.popupWindow != null) {
      scanMenu.popupWindow.dismiss();
    }
  }
}
