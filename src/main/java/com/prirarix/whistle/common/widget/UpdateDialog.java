package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UpdateInfo;

/**
 * Tells of a new version, shown as soon as it is made. The update button does nothing until its
 * user gives it a listener; an optional update also has a button that closes the dialog, and
 * only an optional one can be cancelled.
 */
public class UpdateDialog {
    public final AlertDialog dialog;
    public final View updateButton;

    public UpdateDialog(Activity activity, UpdateInfo updateInfo) {
        boolean forced = updateInfo.forceUpdate();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.new_version_found, "V" + updateInfo.getVersion()))
                .setPositiveButton(R.string.update_now, null)
                .setCancelable(!forced);
        if (!forced) {
            builder.setNegativeButton(R.string.update_later, null);
        }
        dialog = builder.create();
        dialog.show();
        updateButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        updateButton.setOnClickListener(null);
    }
}
