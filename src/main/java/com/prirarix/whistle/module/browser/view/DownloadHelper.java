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
  long downloadId;
  
  DownloadHelper() {}
  
  static String resolveFileName(String paramString1, String paramString2)
  {
    try
    {
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString1).openConnection();
      localHttpURLConnection.setRequestProperty("Cookie", paramString2);
      localHttpURLConnection.setRequestMethod("GET");
      localHttpURLConnection.setInstanceFollowRedirects(false);
      localHttpURLConnection.connect();
      paramString2 = URLUtil.guessFileName(paramString1, localHttpURLConnection.getHeaderField("Content-Disposition"), localHttpURLConnection.getHeaderField("Content-Type"));
      localHttpURLConnection.disconnect();
      return paramString2;
    }
    catch (IOException localIOException)
    {
      return URLUtil.guessFileName(paramString1, null, null);
    }
  }
  
  public static abstract interface DownloadCallback
  {
    public abstract void onDownloadEnqueued(long paramLong);
  }
}
