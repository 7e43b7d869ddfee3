/*
 * Runnable that gets the total badge count from BadgeChangeReceiver and applies it with BadgeUtils
 * for the stored context.
 */
package com.prirarix.whistle.common.listener;

import android.content.Context;

import com.hyphenate.easeui.badge.BadgeUtils;

/**
 * 角标更新
 */
final class BadgeUpdateTask implements Runnable {

	/** The context. */
	final Context context;
	
	BadgeUpdateTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		int totalBadgeCount = BadgeChangeReceiver.getTotalBadgeCount();
		BadgeUtils.applyCount(context, totalBadgeCount);
	}
}
