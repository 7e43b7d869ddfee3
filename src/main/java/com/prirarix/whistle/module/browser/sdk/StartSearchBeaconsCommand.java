package com.prirarix.whistle.module.browser.sdk;

import android.os.Build;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.GpsUtils;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.browser.utils.IBeaconManager;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches iBeacons until the page is closed: the page gets an empty result when the search
 * starts, then every second the beacons in range as beacons (uuid, major, minor, rssi, accuracy,
 * proximity).
 */
public class StartSearchBeaconsCommand extends BrowserCommand {
    IBeaconManager beaconManager;
    Timer timer;

    public StartSearchBeaconsCommand(BrowserProxy proxy, String command, String netCallBack) {
        super(proxy, command, netCallBack);
    }

    @Override
    public void execute(JSONObject jsonObject) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sendFailedResult("本设备不支持该功能！");
            return;
        }
        beaconManager = new IBeaconManager(proxy.getBrowser(), proxy);
        if (beaconManager.bluetoothAdapter == null || !beaconManager.bluetoothAdapter.isEnabled()) {
            sendFailedResult("蓝牙未开启");
        } else if (Build.VERSION.SDK_INT >= 23 && !GpsUtils.isGpsEnabled(application)) {
            // from Android 6.0 on, beacon scans need location services switched on
            WhistleUtils.showCenterDialog(proxy.getBrowser(), R.string.tips, R.string.dialog_msg_need_gps,
                    R.string.ok, R.string.cancel, true,
                    new LocationSettingsClickListener(this), new GpsWarningClickListener(this));
        } else {
            startSearchBeacon();
        }
    }

    /** Binds to the beacon service, which starts ranging; a search the page ran before ends. */
    final void startSearchBeacon() {
        if (proxy.beaconCommand != null) {
            proxy.beaconCommand.stopSearchBeacons();
        }
        proxy.beaconCommand = this;
        beaconManager.listener = new BluetoothStateListener(this);
        beaconManager.beaconManager.bind(beaconManager);
        timer = new Timer();
        timer.schedule(new CallbackTimerTask(this), 1000, 1000);
    }

    final void sendCallback() {
        JSONObject object = new JSONObject();
        try {
            synchronized (beaconManager.beacons) {
                JsonUtils.put(object, "beacons", new JSONArray(WhistleUtils.gson.toJson(beaconManager.beacons)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendSucceedResult(object);
    }

    final void stopSearchBeacons() {
        if (timer != null) {
            timer.cancel();
        }
        beaconManager.stopScanning();
    }
}
