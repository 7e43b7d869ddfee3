package com.prirarix.whistle.module.login.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final LoginActivity.LoginSubmitTask task;

    CloseClickListener(LoginActivity.LoginSubmitTask login2) {
        task = login2;
    }

    @Override
    public final void onClick(View v) {
        task.identifyDialog.dismiss();
    }
}
