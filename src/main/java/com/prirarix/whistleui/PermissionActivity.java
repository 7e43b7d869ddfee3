package com.prirarix.whistleui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that asks for runtime permissions and reports the answer to a PermissionCallback.
 */
public class PermissionActivity extends FragmentActivity {
    static final int REQUEST_PERMISSION = 0x70;
    PermissionCallback permissionCallback;
    String[] askedPermissions;

    // Calls onGranted at once when every permission is held, else asks for the missing ones.
    public void requestPermission(String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(this, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        permissionCallback = callback;
        askedPermissions = missing.toArray(new String[0]);
        ActivityCompat.requestPermissions(this, askedPermissions, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        if (requestCode != REQUEST_PERMISSION || callback == null) {
            return;
        }
        permissionCallback = null;
        // A request the user broke off comes back empty: none of the permissions asked was granted.
        if (permissions.length == 0) {
            permissions = askedPermissions;
        }
        List<String> denied = new ArrayList<>();
        boolean neverAsk = false;
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a result was not granted.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // Refused with "don't ask again": the system no longer shows the request.
                neverAsk |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else if (!neverAsk) {
            callback.onDenied(this, denied);
        } else if (!callback.onNeverAsk(denied)) {
            // Only the app's settings can grant it now; the dialog leads there.
            PermissionUtils.createPermissionDialog(this, denied.get(0), new SettingsClickListener(this), null).show();
        }
    }

    /**
     * What a requester does with the user's answer.
     */
    public abstract static class PermissionCallback {
        final boolean toastDenied;

        public PermissionCallback() {
            this(true);
        }

        // toastDenied: whether a refusal shows a toast naming the permission.
        public PermissionCallback(boolean toastDenied) {
            this.toastDenied = toastDenied;
        }

        public abstract void onGranted();

        public void onDenied(Context context, List<String> deniedPermissions) {
            if (toastDenied) {
                Toast.makeText(context, PermissionUtils.getDeniedMessage(context, deniedPermissions.get(0)),
                        Toast.LENGTH_SHORT).show();
            }
        }

        // Returns true when the refusal is handled here; false lets the activity offer the settings.
        public boolean onNeverAsk(List<String> deniedPermissions) {
            return false;
        }
    }

    static final class SettingsClickListener implements View.OnClickListener {
        final PermissionActivity activity;

        SettingsClickListener(PermissionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
