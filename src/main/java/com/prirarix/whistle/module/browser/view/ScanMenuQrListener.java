package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.qrcode.decode.QrCodeDecoder;

public final class ScanMenuQrListener
  extends ThrottledClickListener
{
  final BrowserImgPopup popup;
  
  public ScanMenuQrListener(BrowserImgPopup paramBrowserImgPopup)
  {
    super(500);
    popup = paramBrowserImgPopup;
  }
  
  @Override
  public final void onThrottledClick(View paramView)
  {
    new QrCodeDecoder(popup.activity).onResult(popup.qrResult);
    if (popup.popupWindow != null) {
      popup.popupWindow.dismiss();
    }
  }
}
