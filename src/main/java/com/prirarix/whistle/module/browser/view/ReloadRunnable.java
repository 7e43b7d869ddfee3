/*
 * Clears the WebView's content. Unless the browser's illegalUrl flag is set, it also hides the
 * failed panel, empties the cache and reloads the current URL.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

final class ReloadRunnable
  implements Runnable
{
  final InnerBrowser browser;
  
  ReloadRunnable(InnerBrowser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void run()
  {
    browser.mWebView.clearView();
    if (!browser.illegalUrl)
    {
      browser.failedPanel.setVisibility(View.GONE);
      browser.mWebView.clearCache(true);
      browser.mWebView.loadUrl(browser.mWebView.getUrl());
    }
  }
}
