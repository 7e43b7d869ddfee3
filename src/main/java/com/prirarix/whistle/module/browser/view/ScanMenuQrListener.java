package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.qrcode.decode.QrCodeDecoder;

public final class ScanMenuQrListener
  extends ThrottledClickListener
{
  final BrowserImgPopup scanMenu;
  
  public ScanMenuQrListener(BrowserImgPopup paramBrowserImgPopup)
  {
    super(500);
    scanMenu = paramBrowserImgPopup;
  }
  
  @Override
  public final void onThrottledClick(View paramView)
  {
    new QrCodeDecoder(scanMenu.activity).onResult(scanMenu.qrResult);
    if (scanMenu.popupWindow != null) {
      scanMenu.popupWindow.dismiss();
    }
  }
}
