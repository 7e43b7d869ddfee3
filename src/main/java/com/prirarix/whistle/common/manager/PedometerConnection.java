package com.prirarix.whistle.common.manager;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.prirarix.whistle.common.app.StepServiceConnection;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.module.stepcount.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The main process's line to StepCountService: requests go out through serviceMessenger, and the
 * service answers a status request (10002) on replyMessenger with a Bundle holding "status" and
 * the daily counts as a Serializable ArrayList of StepBean under "steps".
 */
public final class PedometerConnection implements Handler.Callback {

    public static final String TAG = PedometerConnection.class.getSimpleName();

    public final Context context;
    public final ServiceConnection serviceConnection;
    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), this));
    public Messenger serviceMessenger;
    public StepDataListener stepCallback;

    public PedometerConnection(WhistleApplication application) {
        context = application;
        serviceConnection = new StepServiceConnection(application);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what != 10002 || stepCallback == null) {
            return false;
        }
        Bundle data = msg.getData();
        data.setClassLoader(StepBean.class.getClassLoader());
        List<StepBean> steps = (List<StepBean>) data.getSerializable("steps");
        stepCallback.onStepData(data.getBoolean("status"), steps == null ? new ArrayList<StepBean>() : steps);
        return true;
    }

    /** Gets the counts that StepCountService answers with. */
    public interface StepDataListener {
        void onStepData(boolean status, List<StepBean> steps);
    }
}
