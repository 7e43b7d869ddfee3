package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class DefaultBrowserClickListener
  extends ThrottledClickListener
{
  final InnerBrowser browser;
  
  DefaultBrowserClickListener(InnerBrowser paramInnerBrowser)
  {
    super(500);
    browser = paramInnerBrowser;
  }
  
  @Override
  public final void onThrottledClick(View paramView)
  {
    browser.startDefaultBrowser();
    if (browser.popupWindow != null) {
      browser.popupWindow.dismiss();
    }
  }
}
