package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class RefreshClickListener
  extends ThrottledClickListener
{
  final InnerBrowser browser;
  
  RefreshClickListener(InnerBrowser paramInnerBrowser)
  {
    super(500);
    browser = paramInnerBrowser;
  }
  
  @Override
  public final void onThrottledClick(View paramView)
  {
    browser.refreshView();
    if (browser.popupWindow != null) {
      browser.popupWindow.dismiss();
    }
  }
}
