/*
 * Asks the pedometer service to start counting steps, but only on API 19 and above with a
 * step-counter sensor present; other devices get an unsupported failure. The start message goes
 * through the shared stepCounterManager's service messenger, with replyMessenger set for replies.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;

import com.prirarix.whistle.common.manager.PedometerConnection;
import com.prirarix.whistle.common.utils.AppLogger;

import org.json.JSONObject;

public class StartPedometerCommand extends BrowserCommand {
    public StartPedometerCommand(BrowserProxy bp, String command, String netCallBack) {
        super(bp, command, netCallBack);
    }

    @Override
    public void execute(JSONObject jsonObject) {
        JSONObject backJsonObj = new JSONObject();
        SensorManager sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        // Both conditions are needed: TYPE_STEP_COUNTER exists from API 19 on, and
        // getDefaultSensor returns null when the hardware lacks that sensor.
        if (Build.VERSION.SDK_INT >= 19 && sensorManager.getDefaultSensor(
                Sensor.TYPE_STEP_COUNTER) != null) {
            PedometerConnection pedometerConnection = this.application.stepCounterManager;
            AppLogger.debug(PedometerConnection.TAG, "start step counter");
            // tell the pedometer service to start counting
            Message msg = Message.obtain(null, 10003);
            msg.replyTo = pedometerConnection.replyMessenger;
            try {
                pedometerConnection.serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
                sendFailedResult("计步服务不可用！");
                return;
            }
            // Success only means the message was sent; it is not a confirmation from the service.
            sendSucceedResult(backJsonObj);
        } else {
            sendFailedResult("本设备不支持该功能！");
        }
    }
}
