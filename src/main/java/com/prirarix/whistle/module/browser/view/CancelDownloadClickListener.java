/*
 * Cancel action of the download popup: it resets the helper's downloadId to -1, the value
 * DownloadIdListener ignores, and dismisses the popup if one exists.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

final class CancelDownloadClickListener
  implements View.OnClickListener
{
  final DownloadHelper downloadHelper;
  
  CancelDownloadClickListener(DownloadHelper downloadHelper)
  {
    this.downloadHelper = downloadHelper;
  }
  
  @Override
  public final void onClick(View v)
  {
    downloadHelper.downloadId = -1L;
    if (downloadHelper.popupWindow != null) {
      downloadHelper.popupWindow.dismiss();
    }
  }
}
