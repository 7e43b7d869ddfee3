/*
 * Mirrors a drag move into CardSortActivity.apps and the adapter, returning false only when apps
 * is null.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.adapter.ItemDragCallback;

final class CardSortMoveListener implements ItemDragCallback.OnItemMoveListener {
    final CardSortActivity activity;

    CardSortMoveListener(CardSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Position 0 has no entry in apps, so a move onto it reports true and changes nothing.
        // Other positions map to apps index minus one; for example, moving row 3 to row 1 moves
        // apps[2] to apps[0].
        if (toPosition == 0) {
            return true;
        }
        if (this.activity.apps != null) {
            AppBean bean = this.activity.apps.get(fromPosition - 1);
            this.activity.apps.remove(bean);
            this.activity.apps.add(toPosition - 1, bean);
            this.activity.adapter.onItemMoved(fromPosition, toPosition);
            return true;
        }
        return false;
    }
}
