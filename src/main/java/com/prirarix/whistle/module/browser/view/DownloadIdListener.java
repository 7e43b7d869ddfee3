package com.prirarix.whistle.module.browser.view;

import android.content.Intent;

import com.prirarix.whistle.module.browser.utils.DownloadService;

final class DownloadIdListener
  implements DownloadHelper.DownloadCallback
{
  final InnerBrowser.DownloadHandler downloadHandler;
  
  DownloadIdListener(InnerBrowser.DownloadHandler paramDownloadHandler)
  {
    downloadHandler = paramDownloadHandler;
  }
  
  @Override
  public final void onDownloadEnqueued(long paramLong)
  {
    if (paramLong != -1L)
    {
      downloadHandler.browser.downLoadList.add(Long.valueOf(paramLong));
      Intent localIntent = new Intent(downloadHandler.browser, DownloadService.class);
      localIntent.putExtra("downloadId", paramLong);
      downloadHandler.browser.startService(localIntent);
    }
  }
}
