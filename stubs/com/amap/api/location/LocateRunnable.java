// Stand-in for AMap's location client (its timer): runs one location pass of the client.
package com.amap.api.location;

final class LocateRunnable implements Runnable {
    final AMapLocationClient client;

    LocateRunnable(AMapLocationClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.locate();
    }
}
