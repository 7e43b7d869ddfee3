package com.prirarix.whistle.module.browser.view;

import android.view.View;
import android.widget.PopupWindow;

final class MaskDismissListener
  implements PopupWindow.OnDismissListener
{
  final InnerBrowser browser;
  
  MaskDismissListener(InnerBrowser paramInnerBrowser)
  {
    browser = paramInnerBrowser;
  }
  
  @Override
  public final void onDismiss()
  {
    browser.maskView.setVisibility(View.GONE);
  }
}
