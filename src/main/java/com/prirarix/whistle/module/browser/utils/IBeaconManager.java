/*
 * Drives iBeacon ranging through the AltBeacon library on API 18 and above, acting as the
 * BeaconConsumer that the library binds to its service through the host activity. The constructor
 * gets the Bluetooth adapter and adds a parser for the iBeacon layout. When the service connects,
 * the listener hears that scanning started and ranging begins, with results handed to
 * BeaconRangeNotifier. stopScanning stops ranging, unbinds and clears the collected beacons. Below
 * API 18 the constructor, stopScanning and the ranging part of onBeaconServiceConnect do nothing.
 */
package com.prirarix.whistle.module.browser.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.RemoteException;

import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.module.browser.sdk.BrowserProxy;

import java.util.ArrayList;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;

public class IBeaconManager implements BeaconConsumer {
    public static final String TAG = IBeaconManager.class.getSimpleName();
    /**
     * Collected beacons; stopScanning clears the list.
     */
    public ArrayList<IBeacon> beacons = new ArrayList<>();
    /**
     * Must be set before the service connects, because onBeaconServiceConnect calls it without a
     * null check.
     */
    public ScanStateListener listener;
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * The string is the region's unique identifier and all three ids are null, so ranging matches
     * any beacon the parser recognizes, whatever its uuid, major or minor.
     */
    private Region region = new Region("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", null, null, null);
    public BeaconManager beaconManager;
    public BaseActivity activity;
    BrowserProxy proxy;

    public IBeaconManager(BaseActivity activity, BrowserProxy proxy) {
        this.activity = activity;
        this.proxy = proxy;
        // Below API 18 no adapter or manager is created, which is why every later use of
        // beaconManager sits behind the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager manager = (BluetoothManager) this.activity.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager.getAdapter();
            beaconManager = BeaconManager.getInstanceForApplication(activity);
            // The layout matches bytes 2-3 against 0215, reads three identifiers from bytes 4-19,
            // 20-21 and 22-23, and reads the calibrated power from byte 24.
            beaconManager.getBeaconParsers().add(new BeaconParser()
                    .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        }
    }

    /**
     * 停止扫描设备
     */
    public final void stopScanning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                // A RemoteException is logged and ignored, so the unbind and the clear still run.
                beaconManager.stopRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Unbinding only when bound lets stopScanning be called again, or before any bind.
            if (beaconManager.isBound(this)) {
                beaconManager.unbind(this);
            }
            beacons.clear();
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        AppLogger.debug(TAG, "on beacon service connect");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            listener.onScanStart();
            // The notifier is set before ranging starts, so the first range results reach it.
            beaconManager.setRangeNotifier(new BeaconRangeNotifier(this));
            try {
                beaconManager.startRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Context getApplicationContext() {
        return this.activity.getApplicationContext();
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        AppLogger.debug(TAG, "unbind service");
        this.activity.unbindService(serviceConnection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        AppLogger.debug(TAG, "bind service");
        this.activity.bindService(intent, serviceConnection, flags);
        return false;
    }

    /**
     * onScanStart is called from onBeaconServiceConnect.
     */
    public interface ScanStateListener {
        void onScanStop();

        void onScanStart();
    }
}
