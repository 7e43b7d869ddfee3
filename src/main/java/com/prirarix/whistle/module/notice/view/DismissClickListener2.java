/*
 * Closes the save-receiver dialog; it is attached to both the dialog's root view and its cancel
 * button.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {

    final SaveReceiverDialogFragment dialog;

    DismissClickListener2(SaveReceiverDialogFragment l) {
        dialog = l;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
