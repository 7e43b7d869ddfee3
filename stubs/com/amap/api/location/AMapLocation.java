// Stand-in for AMap's AMapLocation: an Android Location with an error code and, when asked for,
// the address that Android's Geocoder finds for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No location is known, or it came from a mock provider that the option refuses. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;
    /** The app may not read the location. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    int errorCode;
    String errorInfo = "success";
    String address;
    String province;
    String city;
    String district;
    String street;
    String streetNum;

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    /** AMap's city code; Android's addresses have none. */
    public String getCityCode() {
        return null;
    }

    /** AMap's area code; Android's addresses have none. */
    public String getAdCode() {
        return null;
    }
}
