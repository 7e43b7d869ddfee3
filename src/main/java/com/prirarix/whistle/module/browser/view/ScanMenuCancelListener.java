/*
 * Cancel action of the image popup menu: it calls saveImage on the popup, then dismisses the popup
 * window when one exists.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

public final class ScanMenuCancelListener
  extends ThrottledClickListener
{
  final BrowserImgPopup popup;
  
  public ScanMenuCancelListener(BrowserImgPopup popup)
  {
    super(500);
    this.popup = popup;
  }
  
  @Override
  public final void onThrottledClick(View v)
  {
    popup.saveImage();
    if (popup.popupWindow != null) {
      popup.popupWindow.dismiss();
    }
  }
}
