package com.prirarix.whistle.module.stepcount;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Counts the day's steps from the step counter sensor once the browser asked to start (message
 * 10003), and keeps them by day. A status request (10002) is answered on its replyTo with a
 * Bundle: "status", whether counting is on, and "steps", the counted days of the last week as an
 * ArrayList of StepBean.
 */
public class StepCountService extends Service implements SensorEventListener, Handler.Callback {

    static final long DAY = 86400000L;

    final Messenger messenger = new Messenger(new Handler(this));
    SharedPreferences prefs;
    boolean counting;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("step_count", Context.MODE_PRIVATE);
        if (prefs.getBoolean("started", false)) {
            startCounting();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10003) {
            prefs.edit().putBoolean("started", true).apply();
            startCounting();
        } else if (msg.what == 10002 && msg.replyTo != null) {
            Message reply = Message.obtain(null, 10002);
            Bundle data = new Bundle();
            data.putBoolean("status", counting);
            data.putSerializable("steps", countedDays());
            reply.setData(data);
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }
        return true;
    }

    private void startCounting() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (!counting && sensor != null) {
            counting = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private ArrayList<StepBean> countedDays() {
        ArrayList<StepBean> days = new ArrayList<>();
        long today = StepTimeUtils.getTodayTime();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(today);
        for (int i = 0; i < 7; i++) {
            long time = day.getTimeInMillis();
            String key = "steps_" + time;
            if (prefs.contains(key)) {
                StepBean bean = new StepBean();
                bean.setTime(time);
                bean.setSteps(prefs.getInt(key, 0));
                days.add(bean);
            }
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return days;
    }

    /** The sensor gives the steps since boot: the growth since its last value is today's. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int total = (int) event.values[0];
        int last = prefs.getInt("last", -1);
        String key = "steps_" + StepTimeUtils.getTodayTime();
        int steps = prefs.getInt(key, 0);
        // A smaller value means the device restarted and its counter began again: all of it is new.
        if (last >= 0) {
            steps += total >= last ? total - last : total;
        }
        prefs.edit().putInt("last", total).putInt(key, steps).apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        super.onDestroy();
    }
}
