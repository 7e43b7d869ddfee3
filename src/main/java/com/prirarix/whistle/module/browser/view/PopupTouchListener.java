/*
 * Dismisses the browser's popup on any touch and returns true, so the touch is consumed even when
 * no popup exists.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener
  implements View.OnTouchListener
{
  final InnerBrowser browser;
  
  PopupTouchListener(InnerBrowser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    if (browser.popupWindow != null) {
      browser.popupWindow.dismiss();
    }
    return true;
  }
}
