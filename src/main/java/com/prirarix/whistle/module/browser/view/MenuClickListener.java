/*
 * Throttled click action that opens the browser's menu popup through InnerBrowser.showMenuPopup,
 * with 500 passed to the throttling superclass.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class MenuClickListener
  extends ThrottledClickListener
{
  final InnerBrowser browser;
  
  MenuClickListener(InnerBrowser browser)
  {
    super(500);
    this.browser = browser;
  }
  
  @Override
  public final void onThrottledClick(View v)
  {
    browser.showMenuPopup();
  }
}
