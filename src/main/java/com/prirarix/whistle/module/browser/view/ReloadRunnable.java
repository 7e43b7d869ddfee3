package com.prirarix.whistle.module.browser.view;

final class ReloadRunnable
  implements Runnable
{
  final InnerBrowser browser;
  
  ReloadRunnable(InnerBrowser paramInnerBrowser)
  {
    browser = paramInnerBrowser;
  }
  
  @Override
  public final void run()
  {
    browser.mWebView.clearView();
    if (!browser.illegalUrl)
    {
      browser.failedPanel.setVisibility(8);
      browser.mWebView.clearCache(true);
      browser.mWebView.loadUrl(browser.mWebView.getUrl());
    }
  }
}
