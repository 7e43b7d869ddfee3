/*
 * Hides the browser's mask view whenever the popup it is attached to is dismissed, however the
 * dismissal came about.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;
import android.widget.PopupWindow;

final class MaskDismissListener
  implements PopupWindow.OnDismissListener
{
  final InnerBrowser browser;
  
  MaskDismissListener(InnerBrowser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void onDismiss()
  {
    browser.maskView.setVisibility(View.GONE);
  }
}
