/*
 * Wraps a short toast in a Runnable so it can be handed to a thread or handler and shown when run.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.prirarix.whistle.common.widget.ToastUtils2;

/**
 * 创建Toast的线程
 */
final class ToastRunnable implements Runnable {
		final Context context;
		final String message;
		
		ToastRunnable(Context context, String message) {
			super();
			this.context = context;
			this.message = message;
		}
		
	    @Override
	    public final void run() {
			ToastUtils2.makeText(message, Toast.LENGTH_SHORT).show();
		}
	}
