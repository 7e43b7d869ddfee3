package com.prirarix.whistle.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import java.util.Map;

final class GiftHomeReceiver extends BroadcastReceiver {
    final GiftHomeActivity activity;

    GiftHomeReceiver(GiftHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int intExtra;
        String action = intent.getAction();
        // Both actions use -1 for missing data, and such broadcasts are ignored.
        if ("com.prirarix.whistle.action_gift_unread_count_changed".equals(action)) {
            intExtra = intent.getIntExtra("data", -1);
            if (intExtra != -1) {
                ((Map) this.activity.dataList.get(1)).put(this.activity.itemKeys[6], Boolean.valueOf(intExtra != 0));
                this.activity.beans.get(1).setUnread_count(intExtra);
                this.activity.adapter.notifyDataSetChanged();
            }
        } else if ("com.prirarix.whistle.action_my_score_changed".equals(action)) {
            intExtra = intent.getIntExtra("data", -1);
            if (intExtra != -1) {
                this.activity.beans.get(0).setScore(String.valueOf(intExtra));
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
