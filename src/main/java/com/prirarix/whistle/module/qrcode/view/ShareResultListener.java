/*
 * Shares the decoded text of DecodeResultActivity through WhistleUtils.shareText when its share
 * button is tapped.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ShareResultListener implements View.OnClickListener{
   final DecodeResultActivity activity;


   ShareResultListener(DecodeResultActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View v) {
      WhistleUtils.shareText(this.activity, this.activity.resultText);
   }
}
