/*
 * Posted by BrowserWebViewClient.onPageStarted and removed on a finish or an error. If it runs
 * first while progress is below 100, it shows the failed panel and a timeout toast.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;
import android.widget.Toast;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class LoadTimeoutRunnable
  implements Runnable
{
  final InnerBrowser browser;
  
  LoadTimeoutRunnable(InnerBrowser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void run()
  {
    // Returns early when the browser has no WebView.
    if (browser.mWebView == null) {
      return;
    }
    AppLogger.debug("testTimeout", "runnable run, progress : " + browser.mWebView.getProgress());
    if ((browser.mWebView != null) && (browser.mWebView.getProgress() < 100))
    {
      AppLogger.debug("testTimeout", "runnable run method, show failed panel!");
      browser.failedPanel.setVisibility(View.VISIBLE);
      ToastUtils2.makeText(browser.application, R.string.url_load_timeout, Toast.LENGTH_SHORT).show();
    }
  }
}
