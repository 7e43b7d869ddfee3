/*
 * Keeps AppManageActivity's app list in step with drag-to-reorder moves and tells the wrapper
 * adapter about each move. The return value reports whether the move was accepted.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.adapter.ItemDragCallback;

final class ReorderListener  implements ItemDragCallback.OnItemMoveListener {
	final AppManageActivity activity;
	ReorderListener(AppManageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onItemMove(int fromPosition, int toPosition) {
		boolean flag;
		// A move onto target 0 is accepted without touching the list.
		if (toPosition == 0) {
			flag = true;
		} else {
			flag = false;
			// With no list loaded, the move is refused and false is returned.
			if (activity.apps != null) {
				// list positions are one behind the adapter positions
				AppBean appBean = activity.apps.get(fromPosition - 1);
				activity.apps.remove(appBean);
				// For example, a move from adapter position 3 to 1 takes list item 2 and inserts
				// it at list index 0.
				activity.apps.add(toPosition - 1, appBean);
				// The adapter is told only after the list has changed, so its rows match the list.
				activity.wrapperAdapter.onItemMoved(fromPosition, toPosition);
				flag = true;
			}
		}
		return flag;
	}
}
