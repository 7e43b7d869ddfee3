package com.prirarix.whistle.module.browser.sdk;

import android.content.Context;

import com.amap.api.location.AMapLocationClientOption;
import com.prirarix.whistleui.PermissionActivity;

import java.util.List;

final class LocationPermissionCallback extends PermissionActivity.PermissionCallback {
    final GetLocationCommand command;

    LocationPermissionCallback(GetLocationCommand command) {
        this.command = command;
    }

    @Override
    public final void onGranted() {
        // The listener is set before startLocation so that the first result reaches it.
        command.mLocationListener = new LocationResultListener(this);
        command.mLocationClient.setLocationListener(command.mLocationListener);

        command.mLocationOption = new AMapLocationClientOption();
        command.mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        command.mLocationOption.setNeedAddress(command.needAddress);
        // Only a single fix is requested; LocationResultListener clears the listener after it.
        command.mLocationOption.setOnceLocation(true);

        command.mLocationOption.setWifiActiveScan(true);
        // Mock locations are refused.
        command.mLocationOption.setMockEnable(false);
        command.mLocationOption.setInterval(5000);

        command.mLocationClient.setLocationOption(command.mLocationOption);

        command.mLocationClient.startLocation();
    }

    @Override
    public final void onDenied(Context context, List<String> deniedPermissions) {
        // super runs first, then the failure is reported.
        super.onDenied(context, deniedPermissions);
        command.sendFailedResult("未获取到定位权限");
    }
}
