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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class BrowserWebViewClient
  extends WebViewClient
{
  final InnerBrowser browser;
  
  BrowserWebViewClient(InnerBrowser paramInnerBrowser)
  {
    browser = paramInnerBrowser;
  }
  
  @Override
  public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
  {
    paramSslErrorHandler.cancel();
  }
  
  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    AppLogger.info(InnerBrowser.TAG, "mSetting.support = " + browser.mSettings.supportMultipleWindows());
    browser.mSettings.setBlockNetworkImage(false);
    if (!browser.mSettings.getLoadsImagesAutomatically()) {
      browser.mSettings.setLoadsImagesAutomatically(true);
    }
    super.onPageFinished(paramWebView, paramString);
    browser.progressBar.setVisibility(View.GONE);
    InnerBrowser.invokeJS(browser.mWebView, "Whistle.__onReady();");
    browser.wvHandler.removeCallbacks(browser.timeoutRunnable);
    String title = browser.titleMap.get(paramWebView.getUrl());
    if (title != null) {
      browser.setIphoneTitle(title);
    }
  }
  
  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    AppLogger.debug(InnerBrowser.TAG, "onReceivedError   errorCode: " + paramInt + "    description: " + paramString1 + "   failingUrl: " + paramString2);
    browser.failedPanel.setVisibility(View.VISIBLE);
    browser.wvHandler.removeCallbacks(browser.timeoutRunnable);
    AppLogger.debug("testTimeout", "onReceivedError    description : " + paramString1);
  }
  
  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    AppLogger.info(InnerBrowser.TAG, "onPageStarted " + paramString);
    browser.mSettings.setBlockNetworkImage(true);
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    browser.progressBar.setVisibility(View.VISIBLE);
    browser.mCurrentUrl = paramString;
    browser.wvHandler.postDelayed(browser.timeoutRunnable, InnerBrowser.THRESHOLD_TIMEOUT);
    AppLogger.debug("testTimeout", "onPageStarted");
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    if (paramString.startsWith("weixin://wap/pay?"))
    {
      Intent localIntent = new Intent();
      localIntent.setAction("android.intent.action.VIEW");
      localIntent.setData(Uri.parse(paramString));
      browser.startActivity(localIntent);
      return true;
    }
    // Links that start another app are handed to the system
    boolean bool = paramString.contains("platformapi/startApp")
        || (Build.VERSION.SDK_INT > 23 && paramString.contains("platformapi") && paramString.contains("startApp"));
    if (bool)
    {
      try
      {
        Intent localIntent = Intent.parseUri(paramString, 1);
        localIntent.addCategory("android.intent.category.BROWSABLE");
        localIntent.setComponent(null);
        localIntent.setSelector(null);
        browser.startActivity(localIntent);
        return true;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    browser.synCookies(paramString);
    AppLogger.info(InnerBrowser.TAG, "shouldOverrideUrlLoading " + paramString + " ---- Host:" + Uri.parse(paramString).getHost());
    if ((paramString.startsWith("mailto:")) || (paramString.startsWith("geo:")) || (paramString.startsWith("tel:"))) {
      try
      {
        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browser.startActivity(localIntent);
        return true;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return false;
  }
  
  @Override
  public final void onLoadResource(WebView paramWebView, String paramString)
  {
    AppLogger.info(InnerBrowser.TAG, "onLoadResource view " + paramWebView + "url :" + paramString);
    super.onLoadResource(paramWebView, paramString);
    AppLogger.info(InnerBrowser.TAG, "onLoadResource end");
  }
  
  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramString)
  {
    AppLogger.info(InnerBrowser.TAG, "WebResourceResponse " + paramString);
    // wslocal:// requests are served as images from local files
    if (paramString.startsWith("wslocal://"))
    {
      String localPath = paramString.replace("wslocal://", "");
      String mappedPath = browser.application.imagePickManager.getLocalPath(localPath);
      File localFile;
      if (mappedPath == null) {
        localFile = new File(localPath);
      } else {
        localFile = new File(mappedPath);
      }
      if (localFile.exists()) {
        try
        {
          FileInputStream localFileInputStream = new FileInputStream(localFile);
          return new WebResourceResponse("image/*", "UTF-8", localFileInputStream);
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
          localFileNotFoundException.printStackTrace();
        }
      }
    }
    return super.shouldInterceptRequest(paramWebView, paramString);
  }
}
