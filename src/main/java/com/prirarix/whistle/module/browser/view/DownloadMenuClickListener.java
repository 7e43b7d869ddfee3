/*
 * Download menu action: it posts DownloadEnqueueRunnable to the application's worker handler and
 * dismisses the popup at once, without waiting for the enqueue. popupWindow must be non-null.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.app.WhistleApplication;

final class DownloadMenuClickListener
  implements View.OnClickListener
{
  final DownloadHelper downloadHelper;
  
  DownloadMenuClickListener(DownloadHelper downloadHelper)
  {
    this.downloadHelper = downloadHelper;
  }
  
  @Override
  public final void onClick(View v)
  {
    WhistleApplication.getInstance().workerHandler.post(new DownloadEnqueueRunnable(this));
    downloadHelper.popupWindow.dismiss();
  }
}
