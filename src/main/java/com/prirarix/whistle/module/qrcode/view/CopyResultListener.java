/*
 * Copies the decoded text held by DecodeResultActivity to the clipboard and confirms with a short
 * toast.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class CopyResultListener implements View.OnClickListener{
   final DecodeResultActivity activity;


   CopyResultListener(DecodeResultActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View v) {
      // This is the android.text ClipboardManager, so the text goes in through setText rather than
      // through a ClipData.
      ClipboardManager manager = (ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
      manager.setText(this.activity.resultText);
      ToastUtils2.makeText(this.activity.getApplicationContext(), R.string.copyed, Toast.LENGTH_SHORT).show();
   }
}
