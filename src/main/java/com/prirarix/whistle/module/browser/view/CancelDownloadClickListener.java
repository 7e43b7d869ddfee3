package com.prirarix.whistle.module.browser.view;

import android.view.View;

final class CancelDownloadClickListener
  implements View.OnClickListener
{
  final DownloadHelper downloadHelper;
  
  CancelDownloadClickListener(DownloadHelper paramDownloadHelper)
  {
    downloadHelper = paramDownloadHelper;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    downloadHelper.downloadId = -1L;
    if (downloadHelper.popupWindow != null) {
      downloadHelper.popupWindow.dismiss();
    }
  }
}
