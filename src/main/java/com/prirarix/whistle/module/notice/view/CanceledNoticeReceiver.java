/*
 * Closes the given AddAgendaActivity when a notice-canceled broadcast arrives whose "msg_id" extra
 * equals the "msg_id" extra of the intent that started that activity.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CanceledNoticeReceiver extends BroadcastReceiver {
    final AddAgendaActivity activity;
    
    CanceledNoticeReceiver(AddAgendaActivity activity) {
        this.activity =activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.action_notice_is_canceled")) {
            // The id comes from the activity's own launch intent, so only the screen tied to the
            // canceled notice closes.
            String msgId = activity.getIntent().getStringExtra("msg_id");
            String cancelMsgId = intent.getStringExtra("msg_id");
            if (cancelMsgId.equals(msgId)) {
                activity.finish();
            }
        }
    }
}
