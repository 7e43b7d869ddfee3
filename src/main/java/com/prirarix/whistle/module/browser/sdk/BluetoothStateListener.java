package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.module.browser.utils.IBeaconManager;

import org.json.JSONObject;

/**
 * Scan start reports success with an empty object. Every scan stop is reported as Bluetooth being
 * off.
 */
final class BluetoothStateListener implements IBeaconManager.ScanStateListener {
    final StartSearchBeaconsCommand command;

    BluetoothStateListener(StartSearchBeaconsCommand command) {
        this.command = command;
    }

    @Override
    public final void onScanStart() {
        command.sendSucceedResult(new JSONObject());
    }

    @Override
    public final void onScanStop() {
        command.sendFailedResult("蓝牙未开启");
    }
}
