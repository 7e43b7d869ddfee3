/*
 * Refreshes one gift page when a matching broadcast arrives: a send-succeeded action refreshes the
 * sent page, a new-gift action refreshes the received page, and any other action is ignored. Both
 * refreshes call refresh(false).
 */
package com.prirarix.whistle.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器
 * 用于在赠送成功或收到新礼品后刷新礼品列表
 */
final class MyGiftsReceiver extends BroadcastReceiver {
    final MyGiftsActivity activity;

    MyGiftsReceiver(MyGiftsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.action_send_gift_succeed".equals(intent.getAction())) {
            activity.sentFragment.refresh(false);
        } else if ("com.prirarix.whistle.action_receive_new_gift".equals(intent.getAction())) {
            activity.receivedFragment.refresh(false);
        }
    }
}
