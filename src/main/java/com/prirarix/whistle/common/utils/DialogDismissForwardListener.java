/*
 * Closes the dialog, then passes the clicked view to the optional listener; a null listener makes
 * the click only a dismissal.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissForwardListener implements View.OnClickListener {
		final AlertDialog dialog;
		final View.OnClickListener clickListener;
		
		DialogDismissForwardListener(AlertDialog alertDialog, View.OnClickListener onClickListener) {
			super();
			this.dialog = alertDialog;
			this.clickListener = onClickListener;
		}
		
	    @Override
	    public final void onClick(View v) {
	        // Requires a non-null dialog.
	        dialog.dismiss();
	        if (clickListener != null) {
				clickListener.onClick(v);
			}
	    }
	}
