/*
 * Handles the page's location request: execute records whether an address is wanted, then asks for
 * fine-location permission and hands the flow to a LocationPermissionCallback holding this
 * command.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.Manifest;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.json.JSONObject;

public class GetLocationCommand extends BrowserCommand {
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;
    boolean needAddress = false;

    public GetLocationCommand(BrowserProxy proxy, String command, String netCallBack) {
        super(proxy, command, netCallBack);
        mLocationClient = new AMapLocationClient(proxy.getBrowser().getApplicationContext());
    }

    @Override
    public void execute(JSONObject jsonObject) {
        try {
            // A missing or non-integer needAddress leaves the field at its prior value, which is
            // false on a new command; only the value 1 turns it on.
            this.needAddress = 1 == jsonObject.getInt("needAddress");
        } catch (Exception e) {
            e.printStackTrace();
        }
        proxy.getBrowser().requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new LocationPermissionCallback(this));
    }

    /**
     * Stops location updates before releasing the client built in the constructor.
     */
    final void clearLocationListener() {
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }
}
