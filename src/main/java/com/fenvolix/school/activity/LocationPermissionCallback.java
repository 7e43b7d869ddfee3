/*
 * Reacts to the outcome of the location permission request for SelectSchoolActivity. A grant
 * reports event "071" and starts locating; a denial or a permanent denial reports "070" and
 * rebuilds the school list in the REJECT state. A permanent denial also shows a dialog for
 * ACCESS_FINE_LOCATION whose button opens the app settings through
 * PermissionSettingsClickListener, which reads the activity back from this callback.
 */
package com.fenvolix.school.activity;

import android.content.Context;

import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistleui.PermissionActivity;
import com.prirarix.whistleui.PermissionUtils;

import java.util.List;

/**
 * 位置权限回调 - 请求精准位置以定位学校
 */
final class LocationPermissionCallback extends PermissionActivity.PermissionCallback {
    final SelectSchoolActivity activity;

    LocationPermissionCallback(SelectSchoolActivity activity) {
        super(false);
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        // 访问位置权限授予，开始定位
        EventReporter.countEvent(activity, "071");
        activity.requestLocation();
    }

    @Override
    public final void onDenied(Context context, List<String> list) {
        // The base class denial handling runs before the event is reported and the list is
        // rebuilt.
        super.onDenied(context, list);
        // 拒绝访问位置权限，定位失败
        EventReporter.countEvent(activity, "070");
        activity.rebuildList(SelectSchoolActivity.LocateState.REJECT);
    }

    @Override
    public final boolean onNeverAsk(List<String> list) {
        // 已经确定拒绝访问位置权限，显示开启权限弹窗
        EventReporter.countEvent(activity, "070");
        activity.rebuildList(SelectSchoolActivity.LocateState.REJECT);
        // The dialog's second listener argument is null; only the settings button gets a handler.
        PermissionUtils.createPermissionDialog(activity, "android.permission.ACCESS_FINE_LOCATION", new PermissionSettingsClickListener(this), null).show();
        return true;
    }
}
