package com.prirarix.whistleui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;

/**
 * Checks of the app's runtime permissions, and the dialog that sends the user to the settings.
 */
public final class PermissionUtils {
    // What the app needs before it starts: it keeps its files on the external storage.
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean hasPermissions(Context context) {
        for (String permission : PERMISSIONS) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasLocationPermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // The name the user knows a permission by, e.g. "相机" for CAMERA.
    public static String getPermissionName(Context context, String permission) {
        int name;
        switch (permission) {
            case Manifest.permission.CAMERA:
                name = R.string.uibase_permission_camera;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                name = R.string.uibase_permission_location;
                break;
            case Manifest.permission.ACCESS_WIFI_STATE:
            case Manifest.permission.CHANGE_WIFI_STATE:
                name = R.string.uibase_permission_wifi;
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                name = R.string.uibase_permission_calendar;
                break;
            default:
                name = R.string.uibase_permission_storage;
                break;
        }
        return context.getString(name);
    }

    // The message that the permission is missing, naming it as getPermissionName does.
    static String getDeniedMessage(Context context, String permission) {
        return context.getString(R.string.permission_not_get_msg, getPermissionName(context, permission));
    }

    // Tells that the permission is missing; "settings" runs onSettings and "cancel" onCancel,
    // either may be null, and both close the dialog.
    public static Dialog createPermissionDialog(Context context, String permission, View.OnClickListener onSettings,
                                                View.OnClickListener onCancel) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.uibase_permission_dialog);
        dialog.setTitle(R.string.tips);
        ((TextView) dialog.findViewById(R.id.uibase_permission_message)).setText(getDeniedMessage(context, permission));
        dialog.findViewById(R.id.uibase_permission_settings).setOnClickListener(new DialogButtonListener(dialog, onSettings));
        dialog.findViewById(R.id.uibase_permission_cancel).setOnClickListener(new DialogButtonListener(dialog, onCancel));
        return dialog;
    }

    static final class DialogButtonListener implements View.OnClickListener {
        final Dialog dialog;
        final View.OnClickListener listener;

        DialogButtonListener(Dialog dialog, View.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
