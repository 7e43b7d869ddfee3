package com.prirarix.whistle.module.browser.sdk;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Turns one AMap fix into the page's result and always clears the location listener afterwards.
 */
final class LocationResultListener implements AMapLocationListener {
    final LocationPermissionCallback parent;

    LocationResultListener(LocationPermissionCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onLocationChanged(AMapLocation result) {
        // A null result sends no response but still reaches the cleanup below.
        if (null != result) {
            if (result.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                JSONObject object = new JSONObject();
                // Numbers are sent as strings. For example, latitude 30.5 becomes "30.5".
                JsonUtils.put(object, "latitude", result.getLatitude() + "");
                JsonUtils.put(object, "longitude", result.getLongitude() + "");
                JsonUtils.put(object, "speed", "" + result.getSpeed());
                JsonUtils.put(object, "accuracy", "" + result.getAccuracy());
                JsonUtils.put(object, "address", result.getAddress());
                JsonUtils.put(object, "province", result.getProvince());
                JsonUtils.put(object, "city", result.getCity());
                JsonUtils.put(object, "district", result.getDistrict());
                JsonUtils.put(object, "street", result.getStreet());
                JsonUtils.put(object, "streetNum", result.getStreetNum());
                JsonUtils.put(object, "cityCode", result.getCityCode());
                JsonUtils.put(object, "adCode", result.getAdCode());

                parent.command.sendSucceedResult(object);
            } else {
                //显示错误信息，ErrCode是错误码，errInfo是错误信息
                parent.command.sendFailedResult("定位失败" + "(" + result.getErrorCode() + "), " + result.getErrorInfo());
            }
        }
        // 清理定位监听器
        parent.command.clearLocationListener();
    }
}
