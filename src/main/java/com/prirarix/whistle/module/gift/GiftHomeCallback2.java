/*
 * Handles the gift-home response. On an OK result it broadcasts the unread gift count and the
 * user's score so other listeners can update, then shows the score in the presenter's gift store
 * view. A missing or non-OK result shows "0" as the score instead.
 */
package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.entity.GiftHomeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class GiftHomeCallback2 extends ResponseCallback {
    final GiftStorePresenter presenter;

    GiftHomeCallback2(GiftStorePresenter presenter) {
        super();
        this.presenter = presenter;
    }

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
    public final void onResponse(HttpTask task) {
        // The null check comes before the cast, so a request that returned no body falls through
        // to the zero-score fallback rather than failing on the cast.
        if (task.data != null && ((DataObject) task.data).isOk()) {
            GiftHomeBean bean = (GiftHomeBean) ((DataObject) task.data).getData();
            BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_gift_unread_count_changed", Integer.valueOf(bean.getUnread_count()));
            BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_my_score_changed", Integer.valueOf(bean.getScore()));
            ((GiftStoreView) presenter.view).showScore(bean.getScore());
            return;
        }
        ((GiftStoreView) presenter.view).showScore("0");
    }
}
