package com.prirarix.whistle.module.browser.view;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener
  implements View.OnTouchListener
{
  final InnerBrowser browser;
  
  PopupTouchListener(InnerBrowser paramInnerBrowser)
  {
    browser = paramInnerBrowser;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (browser.popupWindow != null) {
      browser.popupWindow.dismiss();
    }
    return true;
  }
}
