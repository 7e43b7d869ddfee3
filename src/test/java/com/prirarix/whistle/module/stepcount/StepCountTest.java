package com.prirarix.whistle.module.stepcount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.prirarix.whistle.module.browser.sdk.BrowserTestCase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class StepCountTest extends BrowserTestCase {
    Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    ShadowSensorManager sensors;

    /** The device has a step counter, and the system binds the app to its StepCountService. */
    @Rule
    public final ExternalResource device = new ExternalResource() {
        @Override
        protected void before() {
            Context context = RuntimeEnvironment.getApplication();
            sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
            sensors.addSensor(counter);
            StepCountService service = Robolectric.buildService(StepCountService.class).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(context, StepCountService.class), service.onBind(new Intent()));
        }
    };

    void walk(float total) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
    }

    @Test
    public void serviceCountsTheDaysStepsForThePage() throws Exception {
        // 100 steps two days ago; yesterday nothing was counted
        app.getSharedPreferences("step_count", Context.MODE_PRIVATE).edit()
                .putInt("steps_" + (StepTimeUtils.getTodayTime() - 2 * StepCountService.DAY), 100).apply();
        openBrowser();
        assertEquals("{\"status\":false,\"steps\":[0,0,100],\"errMsg\":\"getPedometerStatus:ok\"}",
                exec("getPedometerStatus", "{}").toString());
        assertEquals("{\"errMsg\":\"startPedometer:ok\"}", exec("startPedometer", "{}").toString());
        // the counter gives the steps since the device started; a smaller one means it restarted
        // and all of it is today's
        walk(10000);
        walk(10250);
        walk(30);
        assertEquals("{\"status\":true,\"steps\":[280,0,100],\"errMsg\":\"getPedometerStatus:ok\"}",
                exec("getPedometerStatus", "{}").toString());
    }
}
