// Stand-in for AMap's location client: hands the newest last known location of Android's
// LocationManager on, as an AMapLocation, to its listener on the main thread; once, or every
// interval until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable locate = new LocateRunnable(this);
    AMapLocationListener listener;
    AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Finds the location and tells the listener. */
    final void locate() {
        if (!option.onceLocation) {
            handler.postDelayed(locate, option.interval);
        }
        AMapLocation result = find();
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    final AMapLocation find() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (option.mockEnable || !location.isFromMockProvider())
                        && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, String.valueOf(e.getMessage()));
        }
        if (newest == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location known");
        }
        AMapLocation result = new AMapLocation(newest);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.address = address.getAddressLine(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                    result.street = address.getThoroughfare();
                    result.streetNum = address.getSubThoroughfare();
                }
            } catch (Exception e) {
                // The location is handed on without an address.
            }
        }
        return result;
    }
}
