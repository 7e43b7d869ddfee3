package com.prirarix.whistle.module.browser.view;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.module.browser.utils.FileChooserUtils;
import com.prirarix.whistleui.StatusBarView;

import java.util.Arrays;

final class BrowserChromeClient
  extends WebChromeClient
{
  private WebChromeClient.CustomViewCallback customViewCallback;
  final InnerBrowser browser;
  private int savedOrientation = 1;
  
  BrowserChromeClient(InnerBrowser paramInnerBrowser)
  {
    browser = paramInnerBrowser;
  }
  
  // Full-screen custom views are shown in landscape
  @Override
  public final void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback)
  {
    savedOrientation = 0;
    onShowCustomView(paramView, savedOrientation, paramCustomViewCallback);
    super.onShowCustomView(paramView, paramCustomViewCallback);
  }
  
  @Override
  @RequiresApi(api=21)
  public final boolean onShowFileChooser(WebView paramWebView, ValueCallback<Uri[]> paramValueCallback, WebChromeClient.FileChooserParams paramFileChooserParams)
  {
    AppLogger.debug(InnerBrowser.TAG, "onShowFileChooser   choose file for api level >= 21");
    if (Arrays.toString(paramFileChooserParams.getAcceptTypes()).contains("image")) {
      browser.application.imagePickManager.startPick(browser, 1, new ImagePickListener(this, paramValueCallback));
    } else {
      FileChooserUtils.chooseFile(browser, paramValueCallback, false);
    }
    return true;
  }
  
  public final void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString1, String paramString2)
  {
    AppLogger.debug(InnerBrowser.TAG, "openFileChooser   choose file for api level < 21");
    if ((paramString1 != null) && (paramString1.contains("image")))
    {
      browser.application.imagePickManager.startPick(browser, 1, new LegacyImagePickListener(this, paramValueCallback));
      return;
    }
    FileChooserUtils.chooseFile(browser, paramValueCallback, true);
  }
  
  @Override
  public final void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback)
  {
    super.onGeolocationPermissionsShowPrompt(paramString, paramCallback);
    browser.requestPermission(new String[] { "android.permission.ACCESS_COARSE_LOCATION" }, new GeolocationPermissionListener(this, paramCallback, paramString));
  }
  
  @Override
  public final void onConsoleMessage(String paramString1, int paramInt, String paramString2)
  {
    super.onConsoleMessage(paramString1, paramInt, paramString2);
    AppLogger.error(InnerBrowser.TAG, "ConsoleMessage  sourceId:" + paramString2 + "  lineNumber:" + paramInt + "===>" + paramString1);
  }
  
  @Override
  public final void onShowCustomView(View paramView, int paramInt, WebChromeClient.CustomViewCallback paramCustomViewCallback)
  {
    AppLogger.debug(InnerBrowser.TAG, "onShowCustomView   view : " + paramView + "     parent:" + paramView.getParent());
    if (browser.mCustomView != null)
    {
      paramCustomViewCallback.onCustomViewHidden();
      return;
    }
    if (InnerBrowser.getPhoneAndroidSDK() < 14) {
      return;
    }
    browser.setFullScreen();
    ViewGroup localViewGroup = (ViewGroup)browser.getWindow().getDecorView();
    View localView = localViewGroup.findViewWithTag(StatusBarView.VIEW_TAG);
    if (localView != null) {
      localViewGroup.removeView(localView);
    }
    browser.mFullscreenContainer.addView(paramView);
    browser.mCustomView = paramView;
    customViewCallback = paramCustomViewCallback;
    savedOrientation = browser.getRequestedOrientation();
    browser.mFullscreenContainer.setVisibility(View.VISIBLE);
    browser.setRequestedOrientation(paramInt);
    Handler localHandler = new Handler(Looper.getMainLooper());
    localHandler.postDelayed(new ShowCustomViewRunnable(this), 1500L);
  }
  
  @Override
  public final void onHideCustomView()
  {
    AppLogger.debug(InnerBrowser.TAG, "onHideCustomView  enter");
    if (browser.mCustomView != null)
    {
      savedOrientation = 1;
      browser.quitFullScreen();
      browser.setStatusBar();
      browser.mCustomView.setVisibility(View.GONE);
      browser.mFullscreenContainer.removeView(browser.mCustomView);
      browser.mCustomView = null;
      browser.mFullscreenContainer.setVisibility(View.GONE);
      try
      {
        customViewCallback.onCustomViewHidden();
      }
      catch (Exception localException) {}
      Handler localHandler = new Handler(Looper.getMainLooper());
      localHandler.postDelayed(new HideCustomViewRunnable(this), 1500L);
      browser.setRequestedOrientation(savedOrientation);
    }
  }
  
  @Override
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    super.onProgressChanged(paramWebView, paramInt);
    AppLogger.info(InnerBrowser.TAG, "onProgressChanged newProgress = " + paramInt);
    browser.progressBar.setProgress(paramInt);
  }
  
  @Override
  public final void onCloseWindow(WebView paramWebView)
  {
    AppLogger.info(InnerBrowser.TAG, "onCloseWindow");
    super.onCloseWindow(paramWebView);
    browser.finish();
  }
  
  @Override
  public final boolean onCreateWindow(WebView paramWebView, boolean paramBoolean1, boolean paramBoolean2, Message paramMessage)
  {
    WebView newWebView = new WebView(browser);
    newWebView.setWebViewClient(new PopupWebViewClient(this, paramWebView));
    ((WebView.WebViewTransport)paramMessage.obj).setWebView(newWebView);
    paramMessage.sendToTarget();
    return true;
  }
  
  @Override
  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    AppLogger.debug(InnerBrowser.TAG, "onJsAlert    message:" + paramString2 + "     url:" + paramString1);
    new AlertDialog.Builder(browser).setTitle(paramString1).setMessage(paramString2).setPositiveButton("\u597d\u7684", new JsAlertConfirmListener(this, paramJsResult)).setOnCancelListener(new JsAlertCancelListener(this, paramJsResult)).create().show();
    return true;
  }
  
  @Override
  public final void onReceivedTitle(WebView paramWebView, String paramString)
  {
    super.onReceivedTitle(paramWebView, paramString);
    AppLogger.debug(InnerBrowser.TAG, "onReceivedTitle --> " + paramString);
    browser.titleMap.put(paramWebView.getUrl(), paramString);
    browser.setIphoneTitle(paramString);
  }
}
