/*
 * Closes the card result screen. When it was opened from the web and the result asks for a
 * refresh, it also broadcasts the browser refresh action.
 */
package com.prirarix.whistle.module.my_card;

import android.view.View;

import com.prirarix.whistle.common.utils.BroadcastUtils;

final class FinishClickListener implements View.OnClickListener {

    final CardResultActivity activity;

    FinishClickListener(CardResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        if (activity.fromWeb && activity.result.isNeedRefresh()) {
            BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_refresh_browser");
        }
    }
}
