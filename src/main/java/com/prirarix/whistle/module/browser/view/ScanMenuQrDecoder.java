package com.prirarix.whistle.module.browser.view;

import android.app.Activity;

import com.google.zxing.Result;
import com.prirarix.whistle.module.qrcode.decode.QrCodeDecoder;

final class ScanMenuQrDecoder
  extends QrCodeDecoder
{
  final BrowserImgPopup scanMenu;
  
  ScanMenuQrDecoder(BrowserImgPopup paramBrowserImgPopup, Activity paramActivity)
  {
    super(paramActivity);
    scanMenu = paramBrowserImgPopup;
  }
  
  @Override
  public final void onResult(Result paramResult)
  {
    scanMenu.qrResult = paramResult;
    scanMenu.onQrResult();
  }
}
