/*
 * Forwards a tap on the title bar's finish button to EditContactActivity.submitContacts, which
 * does the validation and the upload.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.View;

final class SubmitContactClickListener implements View.OnClickListener {
    final EditContactActivity activity;

    SubmitContactClickListener(EditContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditContactActivity.submitContacts(activity);
    }
}
