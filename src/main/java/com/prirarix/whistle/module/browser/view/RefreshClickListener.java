/*
 * Menu action that reloads through InnerBrowser.refreshView, the same call a refresh broadcast
 * triggers, then closes the menu popup if present.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class RefreshClickListener
  extends ThrottledClickListener
{
  final InnerBrowser browser;
  
  RefreshClickListener(InnerBrowser browser)
  {
    super(500);
    this.browser = browser;
  }
  
  @Override
  public final void onThrottledClick(View v)
  {
    browser.refreshView();
    if (browser.popupWindow != null) {
      browser.popupWindow.dismiss();
    }
  }
}
