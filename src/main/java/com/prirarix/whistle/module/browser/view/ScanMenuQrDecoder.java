package com.prirarix.whistle.module.browser.view;

import android.app.Activity;

import com.google.zxing.Result;
import com.prirarix.whistle.module.qrcode.decode.QrCodeDecoder;

final class ScanMenuQrDecoder
  extends QrCodeDecoder
{
  final BrowserImgPopup popup;
  
  ScanMenuQrDecoder(BrowserImgPopup paramBrowserImgPopup, Activity paramActivity)
  {
    super(paramActivity);
    popup = paramBrowserImgPopup;
  }
  
  @Override
  public final void onResult(Result paramResult)
  {
    popup.qrResult = paramResult;
    popup.onQrResult();
  }
}
