/*
 * Menu action that hands the page to the system's default browser through
 * InnerBrowser.startDefaultBrowser, then closes the menu popup if it is open.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class DefaultBrowserClickListener
  extends ThrottledClickListener
{
  final InnerBrowser browser;
  
  DefaultBrowserClickListener(InnerBrowser browser)
  {
    super(500);
    this.browser = browser;
  }
  
  @Override
  public final void onThrottledClick(View v)
  {
    browser.startDefaultBrowser();
    if (browser.popupWindow != null) {
      browser.popupWindow.dismiss();
    }
  }
}
