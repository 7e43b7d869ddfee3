/*
 * Lets SelectorClickListener handle the click with its phones, icons and activity, then closes the
 * dialog if one was given.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.prirarix.whistle.common.listener.SelectorClickListener;

import java.util.List;

final class SelectorDismissClickListener extends SelectorClickListener {
		final AlertDialog dialog;
		
		SelectorDismissClickListener(List<String> phones,
                List<Integer> icons, Activity activity, AlertDialog alertDialog) {
            super(phones, icons, activity);
			this.dialog = alertDialog;
        }
		
	    @Override
	    public final void onClick(View view) {
			super.onClick(view);
	        // A null dialog is allowed; only the base handling then happens.
	        if (dialog != null) {
				dialog.dismiss();
			}
	    }
	}
