/*
 * Listens for the broadcast that marks a received gift as read and updates MyGiftsFragment's rows
 * in place. The gift id comes from the "data" extra. Each row whose stored bean has that id gets
 * its "is_new" entry set to true, and then the adapter is refreshed. Broadcasts with another
 * action or an empty id change nothing.
 */
package com.prirarix.whistle.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prirarix.whistle.common.entity.ReceiveGiftList;

import java.util.Iterator;
import java.util.Map;

final class GiftReadReceiver extends BroadcastReceiver {
    final MyGiftsFragment fragment;

    GiftReadReceiver(MyGiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.action_receive_new_gift_read".equals(intent.getAction())) {
            String giftId = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(giftId)) {
                Iterator<Map<String, Object>> iterator = fragment.dataList.iterator();
                while (iterator.hasNext()) {
                    Map<String, Object> item = iterator.next();
                    // Every row is checked rather than stopping at the first match, so all rows
                    // with the id are updated; each row must hold a bean under "bean", as
                    // appendGifts stores it.
                    if (((ReceiveGiftList.ReceiveGiftBean) item.get("bean")).getRecv_gift_id().equals(giftId)) {
                        // mapKeys[5] is "is_new", the same entry appendGifts fills from isReaded()
                        // for received gifts.
                        item.put(fragment.mapKeys[5], Boolean.valueOf(true));
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
