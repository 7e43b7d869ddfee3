package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/** Makes the dialog of a person's card: no frame of its own, closed by a tap outside. */
public final class InfoCardDialog {
    private InfoCardDialog() {
    }

    public static AlertDialog create(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
