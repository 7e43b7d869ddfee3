/*
 * No-op click listener given to the not-registered hint dialog, so its button runs no extra
 * action.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

/**
 * 空的点击事件（占位用）
 */
final class EmptyClickListener implements View.OnClickListener {

	/** The owner. */
	final AutoLoginClickListener owner;
	
	EmptyClickListener(AutoLoginClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		// Empty method
	}
}
