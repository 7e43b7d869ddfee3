package com.prirarix.whistle.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.utils.BroadcastUtils;

final class GiftStoreSendReceiver extends BroadcastReceiver {
    final GiftStoreActivity activity;

    GiftStoreSendReceiver(GiftStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.action_send_gift_succeed".equals(intent.getAction())) {
            boolean isInReturn = intent.getBooleanExtra("isInReturn", false);
            int giftPrice = intent.getIntExtra("giftPrice", 0);
            // A score of 0 is left as is. Otherwise the price is subtracted, shown, and broadcast
            // so the home screen's score row updates.
            if (this.activity.score != 0) {
                this.activity.score = this.activity.score - giftPrice;
                this.activity.scoreView.setText(String.valueOf(this.activity.score));
                BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_my_score_changed", Integer.valueOf(this.activity.score));
            }
            // After a gift sent in return, the store screen closes.
            if (isInReturn) {
                this.activity.finish();
            }
        }
    }
}
