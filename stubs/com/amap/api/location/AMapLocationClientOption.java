// Stand-in for AMap's AMapLocationClientOption: how AMapLocationClient looks for the location.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress = true;
    boolean onceLocation;
    boolean mockEnable = true;
    long interval = 2000;

    /** Every mode reads Android's last known location from all its providers. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** Android's last known location needs no Wi-Fi scan. */
    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        return this;
    }

    /** Whether a location from a mock provider is handed on. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    /** Milliseconds between two locations when not once. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
