/*
 * Button handler for the permanent-denial permission dialog: it calls the static
 * SelectSchoolActivity.openAppSettings with the activity held by the LocationPermissionCallback
 * that created it.
 */
package com.fenvolix.school.activity;

import android.view.View;

/**
 * 权限设置点击监听器 - 打开应用系统设置以授予定位权限
 */
final class PermissionSettingsClickListener implements View.OnClickListener {
    final LocationPermissionCallback permissionCallback;

    PermissionSettingsClickListener(LocationPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public final void onClick(View v) {
        // 打开权限设置页面
        SelectSchoolActivity.openAppSettings(this.permissionCallback.activity);
    }
}
