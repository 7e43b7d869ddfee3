// Stand-in for AMap's AMapLocationListener: told each location that AMapLocationClient finds.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
