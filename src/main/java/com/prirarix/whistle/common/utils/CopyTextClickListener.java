/*
 * Copies the given text to the clipboard on click, shows a confirmation toast and closes the
 * dialog if one was given.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.prirarix.whistle.common.widget.ToastUtils2;

final class CopyTextClickListener implements View.OnClickListener {
		final Context context;
		final String text;
		final AlertDialog dialog;
		
		CopyTextClickListener(Context context, String text, AlertDialog dialog) {
			super();
			this.context = context;
			this.text = text;
			this.dialog = dialog;
		}
		
	    @Override
	    public final void onClick(View view) {
	        WhistleUtils.copyToClipboard(context, text);
	        ToastUtils2.show("复制成功");
	        // A null dialog is allowed; only the copy and toast then happen.
	        if (dialog != null) {
				dialog.dismiss();
			}
	    }
	}
