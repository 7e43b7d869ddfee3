/*
 * Handles WebView chrome events for InnerBrowser: full-screen custom views, file and image
 * picking, geolocation prompts, JS alerts, popup windows, titles and load progress. Full-screen
 * state lives on the browser (mCustomView, mFullscreenContainer), and onHideCustomView undoes what
 * the three-argument onShowCustomView set up. Image inputs go through the application's
 * imagePickManager and other files through FileChooserUtils. Titles are cached in
 * browser.titleMap, which BrowserWebViewClient reads when a page finishes.
 */
package com.prirarix.whistle.module.browser.view;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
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
  /**
   * Starts as portrait. onShowCustomView overwrites it with the activity's current orientation,
   * and onHideCustomView resets it to portrait before applying it.
   */
  private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
  
  BrowserChromeClient(InnerBrowser browser)
  {
    this.browser = browser;
  }
  
  // Full-screen custom views are shown in landscape
  @Override
  public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
  {
    savedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    // Delegates to the three-argument overload, which does the setup; the landscape value passed
    // here becomes the requested orientation.
    onShowCustomView(view, savedOrientation, callback);
    super.onShowCustomView(view, callback);
  }
  
  @Override
  @RequiresApi(api=21)
  public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
  {
    AppLogger.debug(InnerBrowser.TAG, "onShowFileChooser   choose file for api level >= 21");
    if (Arrays.toString(fileChooserParams.getAcceptTypes()).contains("image")) {
      browser.application.imagePickManager.startPick(browser, 1, new ImagePickListener(this, filePathCallback));
    } else {
      FileChooserUtils.chooseFile(browser, filePathCallback, false);
    }
    // Returning true tells WebView that the callback will be answered later by the picker listener
    // or the chooser.
    return true;
  }
  
  /**
   * Not an override: older WebView versions call this method by name for file inputs. The last
   * chooseFile argument is false for the Uri[] callback above and true for this single-Uri one.
   */
  public final void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture)
  {
    AppLogger.debug(InnerBrowser.TAG, "openFileChooser   choose file for api level < 21");
    // A null accept type falls through to the generic chooser.
    if ((acceptType != null) && (acceptType.contains("image")))
    {
      browser.application.imagePickManager.startPick(browser, 1, new LegacyImagePickListener(this, filePathCallback));
      return;
    }
    FileChooserUtils.chooseFile(browser, filePathCallback, true);
  }
  
  @Override
  public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
  {
    super.onGeolocationPermissionsShowPrompt(origin, callback);
    // Whether location is granted is left to GeolocationPermissionListener, which gets the WebView
    // callback and the origin after the coarse-location request.
    browser.requestPermission(new String[] { "android.permission.ACCESS_COARSE_LOCATION" }, new GeolocationPermissionListener(this, callback, origin));
  }
  
  @Override
  public final void onConsoleMessage(String message, int lineNumber, String sourceID)
  {
    super.onConsoleMessage(message, lineNumber, sourceID);
    AppLogger.error(InnerBrowser.TAG, "ConsoleMessage  sourceId:" + sourceID + "  lineNumber:" + lineNumber + "===>" + message);
  }
  
  @Override
  public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback)
  {
    AppLogger.debug(InnerBrowser.TAG, "onShowCustomView   view : " + view + "     parent:" + view.getParent());
    // Only one custom view can show at a time; a second request is refused by telling WebView it
    // is already hidden.
    if (browser.mCustomView != null)
    {
      callback.onCustomViewHidden();
      return;
    }
    // Below SDK 14 the request is dropped without calling back.
    if (InnerBrowser.getPhoneAndroidSDK() < 14) {
      return;
    }
    browser.setFullScreen();
    // The status bar view is removed from the decor view; onHideCustomView calls setStatusBar when
    // full screen ends.
    ViewGroup decorView = (ViewGroup)browser.getWindow().getDecorView();
    View statusBarView = decorView.findViewWithTag(StatusBarView.VIEW_TAG);
    if (statusBarView != null) {
      decorView.removeView(statusBarView);
    }
    browser.mFullscreenContainer.addView(view);
    browser.mCustomView = view;
    // The callback is kept so onHideCustomView can report the view hidden.
    customViewCallback = callback;
    savedOrientation = browser.getRequestedOrientation();
    browser.mFullscreenContainer.setVisibility(View.VISIBLE);
    browser.setRequestedOrientation(requestedOrientation);
    Handler handler = new Handler(Looper.getMainLooper());
    // A follow-up task runs on the main thread 1.5 seconds later.
    handler.postDelayed(new ShowCustomViewRunnable(this), 1500L);
  }
  
  @Override
  public final void onHideCustomView()
  {
    AppLogger.debug(InnerBrowser.TAG, "onHideCustomView  enter");
    // Does nothing unless a custom view is showing, so repeated hide calls are harmless.
    if (browser.mCustomView != null)
    {
      savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
      browser.quitFullScreen();
      browser.setStatusBar();
      browser.mCustomView.setVisibility(View.GONE);
      browser.mFullscreenContainer.removeView(browser.mCustomView);
      browser.mCustomView = null;
      browser.mFullscreenContainer.setVisibility(View.GONE);
      // Any exception from the callback is ignored, so the delayed task and the orientation reset
      // still run.
      try
      {
        customViewCallback.onCustomViewHidden();
      }
      catch (Exception ignored) {}
      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new HideCustomViewRunnable(this), 1500L);
      // savedOrientation was just set to portrait, so leaving full screen always requests
      // portrait.
      browser.setRequestedOrientation(savedOrientation);
    }
  }
  
  @Override
  public final void onProgressChanged(WebView view, int newProgress)
  {
    super.onProgressChanged(view, newProgress);
    AppLogger.info(InnerBrowser.TAG, "onProgressChanged newProgress = " + newProgress);
    browser.progressBar.setProgress(newProgress);
  }
  
  @Override
  public final void onCloseWindow(WebView window)
  {
    AppLogger.info(InnerBrowser.TAG, "onCloseWindow");
    super.onCloseWindow(window);
    // A page closing its window finishes the whole activity.
    browser.finish();
  }
  
  @Override
  public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
  {
    // A page's popup gets a fresh WebView driven by PopupWebViewClient, which is given the opener
    // view. Sending the transport message completes window creation.
    WebView newWebView = new WebView(browser);
    newWebView.setWebViewClient(new PopupWebViewClient(this, view));
    ((WebView.WebViewTransport)resultMsg.obj).setWebView(newWebView);
    resultMsg.sendToTarget();
    return true;
  }
  
  @Override
  public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    AppLogger.debug(InnerBrowser.TAG, "onJsAlert    message:" + message + "     url:" + url);
    // The page URL is the title. The confirm and cancel listeners both get the JsResult, and
    // returning true tells WebView the app shows the alert.
    new AlertDialog.Builder(browser).setTitle(url).setMessage(message).setPositiveButton("\u597d\u7684", new JsAlertConfirmListener(this, result)).setOnCancelListener(new JsAlertCancelListener(this, result)).create().show();
    return true;
  }
  
  @Override
  public final void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
    AppLogger.debug(InnerBrowser.TAG, "onReceivedTitle --> " + title);
    // Keyed by the view's current URL so onPageFinished can reapply the title when that URL loads
    // again.
    browser.titleMap.put(view.getUrl(), title);
    browser.setIphoneTitle(title);
  }
}
