/*
 * Receives the notices loaded for the detail page and makes the recent-message panel visible only
 * when the unread count is above zero. A count of zero or less hides it with GONE.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.MessageManager;

import java.util.List;

final class UnreadCountListener implements MessageManager.NoticeListCallback {
	final AppIntroFragment fragment;

	UnreadCountListener(AppIntroFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onNoticesLoaded(int unreadCount, List<NoticeBean> list) {
		int visibility = View.GONE;
		if (unreadCount > 0) {
			visibility = View.VISIBLE;
		}
		fragment.recentMsgPanel.setVisibility(visibility);
	}
}
