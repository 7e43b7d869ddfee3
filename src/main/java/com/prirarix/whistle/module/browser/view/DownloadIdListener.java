/*
 * Receives the id of an enqueued download for InnerBrowser's DownloadHandler. A real id is added
 * to the browser's downLoadList and passed to DownloadService as the downloadId extra; -1 is
 * ignored.
 */
package com.prirarix.whistle.module.browser.view;

import android.content.Intent;

import com.prirarix.whistle.module.browser.utils.DownloadService;

final class DownloadIdListener
  implements DownloadHelper.DownloadCallback
{
  final InnerBrowser.DownloadHandler downloadHandler;
  
  DownloadIdListener(InnerBrowser.DownloadHandler downloadHandler)
  {
    this.downloadHandler = downloadHandler;
  }
  
  @Override
  public final void onDownloadEnqueued(long downloadId)
  {
    if (downloadId != -1L)
    {
      downloadHandler.browser.downLoadList.add(Long.valueOf(downloadId));
      Intent intent = new Intent(downloadHandler.browser, DownloadService.class);
      intent.putExtra("downloadId", downloadId);
      downloadHandler.browser.startService(intent);
    }
  }
}
