/*
 * Holds the state of one pending download offer: the requesting activity, URL, headers, popup and
 * the id DownloadManager assigns. Listeners and DownloadEnqueueRunnable read and write these
 * package fields directly. resolveFileName supplies the name of the saved file.
 */
package com.prirarix.whistle.module.browser.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import android.webkit.URLUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class DownloadHelper
{
  static DownloadHelper instance;
  Activity activity;
  View contentView;
  DownloadHelper.DownloadCallback callback;
  private final int noDownloadId = -1;
  String url;
  Map<String, String> headers;
  PopupWindow popupWindow;
  View.OnClickListener dismissListener = new CancelDownloadClickListener(this);
  /**
   * Starts at 0. DownloadEnqueueRunnable sets it to the DownloadManager id, and
   * CancelDownloadClickListener sets it to -1.
   */
  long downloadId;
  
  DownloadHelper() {}
  
  static String resolveFileName(String url, String cookie)
  {
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setRequestProperty("Cookie", cookie);
      connection.setRequestMethod("GET");
      // Redirects are not followed, so the headers come from the first response. With no
      // Content-Disposition, a URL ending in /file.pdf yields file.pdf.
      connection.setInstanceFollowRedirects(false);
      connection.connect();
      String fileName = URLUtil.guessFileName(url, connection.getHeaderField("Content-Disposition"), connection.getHeaderField("Content-Type"));
      connection.disconnect();
      return fileName;
    }
    catch (IOException e)
    {
      // On any I/O failure the name is guessed from the URL alone.
      return URLUtil.guessFileName(url, null, null);
    }
  }
  
  public static abstract interface DownloadCallback
  {
    public abstract void onDownloadEnqueued(long downloadId);
  }
}
