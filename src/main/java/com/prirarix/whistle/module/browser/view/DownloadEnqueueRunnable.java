/*
 * Posted to the application's worker handler by DownloadMenuClickListener, which keeps the
 * blocking connection in resolveFileName off the clicking thread. It builds a DownloadManager
 * request for the helper's URL and headers and saves into the public Downloads folder. The
 * returned id is stored on the helper and passed to the helper's callback.
 */
package com.prirarix.whistle.module.browser.view;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.prirarix.whistle.common.utils.AppLogger;

import java.util.Map;

final class DownloadEnqueueRunnable
  implements Runnable
{
  final DownloadMenuClickListener menuClickListener;
  
  DownloadEnqueueRunnable(DownloadMenuClickListener menuClickListener)
  {
    this.menuClickListener = menuClickListener;
  }
  
  @Override
  public final void run()
  {
    DownloadHelper helper = menuClickListener.downloadHelper;
    // headers.get runs before the null check below, so headers must be non-null here. The Cookie
    // header is reused so the name probe is sent with the same cookies.
    String fileName = DownloadHelper.resolveFileName(helper.url, helper.headers.get("Cookie"));
    AppLogger.error("FILE_NAME", "url --> " + helper.url + " | File name -----> " + fileName);
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(helper.url));
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
    request.setAllowedOverRoaming(false);
    // No system notification is shown for this download.
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
    // Every header, Cookie included, is copied onto the request.
    if ((helper.headers != null) && (helper.headers.size() > 0)) {
      for (Map.Entry<String, String> header : helper.headers.entrySet()) {
        request.addRequestHeader(header.getKey(), header.getValue());
      }
    }
    // enqueue returns the system id. CancelDownloadClickListener can later reset this field to -1.
    helper.downloadId = ((DownloadManager)helper.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    if (menuClickListener.downloadHelper.callback != null) {
      menuClickListener.downloadHelper.callback.onDownloadEnqueued(menuClickListener.downloadHelper.downloadId);
    }
  }
}
