/*
 * Closes the dialog on click and then hands the same view to an optional second listener, which
 * therefore runs after the dismiss call.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * 响应对话框消失的点击回调
 */
final class DialogDismissChainListener implements View.OnClickListener {
		final AlertDialog dialog;
		final View.OnClickListener clickListener;
		
		DialogDismissChainListener(AlertDialog alertDialog, View.OnClickListener onClickListener) {
			super();
			dialog = alertDialog;
			clickListener = onClickListener;
		}
		
	    @Override
	    public final void onClick(View v) {
	        // dialog has no null check and must be set.
	        dialog.dismiss();
	        if (clickListener != null) {
				clickListener.onClick(v);
			}
	    }
	}
