package com.prirarix.whistle.module.appmsg.view;

import android.view.View;

/**
 * The title bar's "more" opens the message's menu under it.
 */
final class MoreClickListener implements View.OnClickListener {
    final AppMessageDetailActivity activity;

    MoreClickListener(AppMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppMessageDetailActivity.showMoreMenu(activity, v);
    }
}
