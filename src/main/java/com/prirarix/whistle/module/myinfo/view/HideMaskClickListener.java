package com.prirarix.whistle.module.myinfo.view;

import android.view.View;

/**
 * A tap on the mask over the profile takes the mask down.
 */
final class HideMaskClickListener implements View.OnClickListener {
    final UserInfoEditActivity activity;

    HideMaskClickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideMaskLayer();
    }
}
