/*
 * Dismisses the dialog first and only then forwards the view, so whatever the forwarded listener
 * does happens after the dismiss call.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dialog点击完成后的尾部处理监听器，取消Dialog及回调设置的OnClickListener
 */
final class DismissThenClickListener implements View.OnClickListener {
		final AlertDialog dialog;
		final View.OnClickListener listener;
		
		DismissThenClickListener(AlertDialog alertDialog, View.OnClickListener onClickListener) {
			super();
			dialog = alertDialog;
			listener = onClickListener;
		}
		
		/**
		 * 点击取消Dialog，同时回调预设的OnClickListener
		 */
		@Override
	    public final void onClick(View view) {
	        // dialog must be non-null; only the listener is null-checked.
	        dialog.dismiss();
	        if (listener != null) {
				listener.onClick(view);
			}
	    }
	}
