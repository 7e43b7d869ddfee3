package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.app.WhistleApplication;

final class DownloadMenuClickListener
  implements View.OnClickListener
{
  final DownloadHelper downloadHelper;
  
  DownloadMenuClickListener(DownloadHelper paramDownloadHelper)
  {
    downloadHelper = paramDownloadHelper;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    WhistleApplication.getInstance().workerHandler.post(new DownloadEnqueueRunnable(this));
    downloadHelper.popupWindow.dismiss();
  }
}
