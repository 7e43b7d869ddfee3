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
  
  DownloadEnqueueRunnable(DownloadMenuClickListener paramDownloadMenuClickListener)
  {
    menuClickListener = paramDownloadMenuClickListener;
  }
  
  @Override
  public final void run()
  {
    DownloadHelper localDownloadHelper = menuClickListener.downloadHelper;
    String str = DownloadHelper.resolveFileName(localDownloadHelper.url, localDownloadHelper.headers.get("Cookie"));
    AppLogger.error("FILE_NAME", "url --> " + localDownloadHelper.url + " | File name -----> " + str);
    DownloadManager.Request localRequest = new DownloadManager.Request(Uri.parse(localDownloadHelper.url));
    localRequest.setAllowedNetworkTypes(3);
    localRequest.setAllowedOverRoaming(false);
    localRequest.setNotificationVisibility(2);
    localRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, str);
    if ((localDownloadHelper.headers != null) && (localDownloadHelper.headers.size() > 0)) {
      for (Map.Entry<String, String> localEntry : localDownloadHelper.headers.entrySet()) {
        localRequest.addRequestHeader(localEntry.getKey(), localEntry.getValue());
      }
    }
    localDownloadHelper.downloadId = ((DownloadManager)localDownloadHelper.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(localRequest);
    if (menuClickListener.downloadHelper.callback != null) {
      menuClickListener.downloadHelper.callback.onDownloadEnqueued(menuClickListener.downloadHelper.downloadId);
    }
  }
}
