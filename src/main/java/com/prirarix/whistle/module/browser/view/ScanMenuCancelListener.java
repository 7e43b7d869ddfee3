package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

public final class ScanMenuCancelListener
  extends ThrottledClickListener
{
  final BrowserImgPopup popup;
  
  public ScanMenuCancelListener(BrowserImgPopup paramBrowserImgPopup)
  {
    super(500);
    popup = paramBrowserImgPopup;
  }
  
  @Override
  public final void onThrottledClick(View paramView)
  {
    popup.saveImage();
    if (popup.popupWindow != null) {
      popup.popupWindow.dismiss();
    }
  }
}
