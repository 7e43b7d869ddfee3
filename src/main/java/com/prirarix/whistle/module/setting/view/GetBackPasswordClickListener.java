/*
 * Forwards every click to GetBackPasswordActivity.goBack, leaving the back behaviour to the
 * activity.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

final class GetBackPasswordClickListener implements View.OnClickListener {
    final GetBackPasswordActivity activity;

    GetBackPasswordClickListener(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.goBack();
    }
}
