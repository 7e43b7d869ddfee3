/*
 * Image popup menu action that hands the popup's stored qrResult to a new plain QrCodeDecoder for
 * the popup's activity, then dismisses the popup window if present. qrResult is still null until a
 * decode has stored one.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.qrcode.decode.QrCodeDecoder;

public final class ScanMenuQrListener
  extends ThrottledClickListener
{
  final BrowserImgPopup popup;
  
  public ScanMenuQrListener(BrowserImgPopup popup)
  {
    super(500);
    this.popup = popup;
  }
  
  @Override
  public final void onThrottledClick(View v)
  {
    new QrCodeDecoder(popup.activity).onResult(popup.qrResult);
    if (popup.popupWindow != null) {
      popup.popupWindow.dismiss();
    }
  }
}
