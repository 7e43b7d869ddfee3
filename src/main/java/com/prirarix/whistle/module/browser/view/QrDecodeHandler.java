/*
 * Routes decode messages to qrDecoder. decode_succeeded passes its Result to onResult,
 * decode_failed calls onDecodeFailed, and other messages are ignored. qrDecoder must be set before
 * these arrive.
 */
package com.prirarix.whistle.module.browser.view;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.qrcode.decode.QrCodeDecoder;

public final class QrDecodeHandler
  extends Handler
{
  QrCodeDecoder qrDecoder;
  
  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == R.id.decode_succeeded)
    {
      qrDecoder.onResult((Result)msg.obj);
      return;
    }
    if (msg.what == R.id.decode_failed)
    {
      qrDecoder.onDecodeFailed();
      return;
    }
  }
}
