package com.prirarix.whistle.module.login.view;

import android.view.View;

/**
 * OK of the school memo dialog: closes it.
 */
final class DialogOkClickListener implements View.OnClickListener {
    final LoginActivity activity;

    DialogOkClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pwdDialog.dismiss();
    }
}
