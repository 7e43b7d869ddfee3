/*
 * Makes a view visible when run, but only while its popup is still showing.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;

import com.prirarix.whistle.common.widget.PopupDialog;

/**
 * 显示View的线程
 */
final class ShowViewRunnable implements Runnable {
		final PopupDialog popup;
		final View view;
		
		ShowViewRunnable(PopupDialog popupDialog, View view) {
			super();
			this.popup = popupDialog;
			this.view = view;
		}
		
	    @Override
		public final void run() {
			// If the popup closed before this ran, the view keeps its current visibility.
			if (popup.isShowing()) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}
