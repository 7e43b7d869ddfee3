package com.prirarix.whistle.module.browser.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class BrowserWebViewClient
  extends WebViewClient
{
  final InnerBrowser browser;
  
  BrowserWebViewClient(InnerBrowser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // Every SSL error cancels the request, so a page with a certificate error never loads.
    handler.cancel();
  }
  
  @Override
  public final void onPageFinished(WebView view, String url)
  {
    AppLogger.info(InnerBrowser.TAG, "mSetting.support = " + browser.mSettings.supportMultipleWindows());
    // Images blocked in onPageStarted are released once the page has finished.
    browser.mSettings.setBlockNetworkImage(false);
    if (!browser.mSettings.getLoadsImagesAutomatically()) {
      browser.mSettings.setLoadsImagesAutomatically(true);
    }
    super.onPageFinished(view, url);
    browser.progressBar.setVisibility(View.GONE);
    // Runs on every finished load, reloads included, so the page script may be notified more than
    // once.
    InnerBrowser.invokeJS(browser.mWebView, "Whistle.__onReady();");
    // Removing the timeout here keeps LoadTimeoutRunnable from showing the failed panel for a page
    // that completed.
    browser.wvHandler.removeCallbacks(browser.timeoutRunnable);
    // The title cached under this URL by BrowserChromeClient.onReceivedTitle is reapplied, for
    // example when going back to an earlier page.
    String title = browser.titleMap.get(view.getUrl());
    if (title != null) {
      browser.setIphoneTitle(title);
    }
  }
  
  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    AppLogger.debug(InnerBrowser.TAG, "onReceivedError   errorCode: " + errorCode + "    description: " + description + "   failingUrl: " + failingUrl);
    // The failed panel stays visible until ReloadRunnable hides it on a reload.
    browser.failedPanel.setVisibility(View.VISIBLE);
    browser.wvHandler.removeCallbacks(browser.timeoutRunnable);
    AppLogger.debug("testTimeout", "onReceivedError    description : " + description);
  }
  
  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    AppLogger.info(InnerBrowser.TAG, "onPageStarted " + url);
    browser.mSettings.setBlockNetworkImage(true);
    super.onPageStarted(view, url, favicon);
    browser.progressBar.setVisibility(View.VISIBLE);
    browser.mCurrentUrl = url;
    // Each start posts the runnable again. removeCallbacks in a finish or error drops every
    // pending post of it.
    browser.wvHandler.postDelayed(browser.timeoutRunnable, InnerBrowser.THRESHOLD_TIMEOUT);
    AppLogger.debug("testTimeout", "onPageStarted");
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Checked first, before cookies are synced, and opened as a plain VIEW intent.
    if (url.startsWith("weixin://wap/pay?"))
    {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      browser.startActivity(intent);
      return true;
    }
    // Links that start another app are handed to the system
    boolean opensApp = url.contains("platformapi/startApp")
        || (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startApp"));
    // Clearing the component and selector leaves resolution to the URI's data and the BROWSABLE
    // category. If parsing or launching fails, the URL goes on to the checks below.
    if (opensApp)
    {
      try
      {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        intent.setSelector(null);
        browser.startActivity(intent);
        return true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // Cookies are synced for every URL that reaches this point, before the scheme checks.
    browser.synCookies(url);
    AppLogger.info(InnerBrowser.TAG, "shouldOverrideUrlLoading " + url + " ---- Host:" + Uri.parse(url).getHost());
    // These schemes open in a new task; if launching fails, the method returns false and the
    // WebView tries the URL itself.
    if ((url.startsWith("mailto:")) || (url.startsWith("geo:")) || (url.startsWith("tel:"))) {
      try
      {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browser.startActivity(intent);
        return true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // false lets the WebView load the URL in place.
    return false;
  }
  
  @Override
  public final void onLoadResource(WebView view, String url)
  {
    AppLogger.info(InnerBrowser.TAG, "onLoadResource view " + view + "url :" + url);
    super.onLoadResource(view, url);
    AppLogger.info(InnerBrowser.TAG, "onLoadResource end");
  }
  
  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
  {
    AppLogger.info(InnerBrowser.TAG, "WebResourceResponse " + url);
    // wslocal:// requests are served as images from local files: a picked image, or a copy in the
    // images folder
    if (url.startsWith("wslocal://"))
    {
      String localPath = url.replace("wslocal://", "");
      String mappedPath = browser.application.imagePickManager.getLocalPath(localPath);
      File file;
      if (mappedPath == null) {
        file = new File(localPath);
      } else {
        file = new File(mappedPath);
      }
      // An unmapped path is served only if its parent directory string equals
      // WhistleUtils.getImagesDir(); any other path falls through to the default handling.
      if (file.exists() && (mappedPath != null || WhistleUtils.getImagesDir().equals(file.getParent()))) {
        try
        {
          FileInputStream inputStream = new FileInputStream(file);
          return new WebResourceResponse("image/*", "UTF-8", inputStream);
        }
        catch (FileNotFoundException e)
        {
          e.printStackTrace();
        }
      }
    }
    return super.shouldInterceptRequest(view, url);
  }
}
