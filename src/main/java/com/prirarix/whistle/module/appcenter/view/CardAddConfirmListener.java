/*
 * Confirm action of the dialog that CardAddCallback2 opens on status 60082. It removes from the
 * fragment's result data the row whose app_id matches the toggled bean, refreshes the adapter and
 * broadcasts the card state change, so receivers registered for that action, such as
 * CardAddReceiver, can update.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;

import java.util.Map;

final class CardAddConfirmListener extends ThrottledClickListener {
    final CardAddCallback2 callback;

    CardAddConfirmListener(CardAddCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onThrottledClick(View v) {
        Map<String, Object> map = null;
        for (Map<String, Object> result : this.callback.toggle.fragment.resultData) {
            if (((String) result.get("app_id")).equals(this.callback.toggle.bean.getApp_id())) {
                map = result;
                break;
            }
        }
        this.callback.toggle.fragment.resultData.remove(map);
        this.callback.toggle.fragment.adapter.notifyDataSetChanged();
        BroadcastUtils.send("com.prirarix.whistle.action_card_add_state_changed");
    }
}
