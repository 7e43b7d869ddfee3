package com.prirarix.whistle.common.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.prirarix.whistle.common.manager.PedometerConnection;
import com.prirarix.whistle.common.utils.AppLogger;

/**
 * Binding to StepCountService. In the main process the service's messenger is handed to the
 * application's PedometerConnection; other processes bind only to keep the service running.
 */
public final class StepServiceConnection implements ServiceConnection {

    final WhistleApplication application;

    public StepServiceConnection(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AppLogger.debug(PedometerConnection.TAG, "step service connected");
        if (application.stepCounterManager != null) {
            application.stepCounterManager.serviceMessenger = new Messenger(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AppLogger.debug(PedometerConnection.TAG, "step service disconnected");
        if (application.stepCounterManager != null) {
            application.stepCounterManager.serviceMessenger = null;
        }
    }
}
