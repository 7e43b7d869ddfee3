/*
 * Closes the given dialog on click; a null dialog makes the click do nothing.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
		final AlertDialog dialog;
		
		DismissDialogClickListener(AlertDialog alertDialog) {
			super();
			dialog = alertDialog;
		}
		
	    @Override
	    public final void onClick(View view) {
	        if (dialog != null) {
				dialog.dismiss();
			}
	    }
	}
