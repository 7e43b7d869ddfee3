/*
 * QrCodeDecoder tied to a BrowserImgPopup. A decoded result is stored on the popup as qrResult
 * before popup.onQrResult is called, so that method can read it.
 */
package com.prirarix.whistle.module.browser.view;

import android.app.Activity;

import com.google.zxing.Result;
import com.prirarix.whistle.module.qrcode.decode.QrCodeDecoder;

final class ScanMenuQrDecoder
  extends QrCodeDecoder
{
  final BrowserImgPopup popup;
  
  ScanMenuQrDecoder(BrowserImgPopup popup, Activity activity)
  {
    super(activity);
    this.popup = popup;
  }
  
  @Override
  public final void onResult(Result result)
  {
    popup.qrResult = result;
    popup.onQrResult();
  }
}
