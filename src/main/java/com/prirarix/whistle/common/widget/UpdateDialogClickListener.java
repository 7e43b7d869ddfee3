package com.prirarix.whistle.common.widget;

import android.view.View;

/** The update button's listener: hands the tap on while the dialog is still open, so a second tap after it closed starts nothing. */
public final class UpdateDialogClickListener implements View.OnClickListener {
    final UpdateDialog updateDialog;
    final View.OnClickListener listener;

    public UpdateDialogClickListener(UpdateDialog updateDialog, View.OnClickListener listener) {
        this.updateDialog = updateDialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (updateDialog.dialog.isShowing()) {
            listener.onClick(v);
        }
    }
}
