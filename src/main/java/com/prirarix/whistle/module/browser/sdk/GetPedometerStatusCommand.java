/*
 * Asks the pedometer service for its status over Android Messenger IPC, with the reply routed to
 * replyMessenger. No success result is sent from execute, and only a RemoteException on send fails
 * at once.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.os.Message;
import android.os.RemoteException;

import com.prirarix.whistle.common.manager.PedometerConnection;

import org.json.JSONObject;

public class GetPedometerStatusCommand extends BrowserCommand {
    public GetPedometerStatusCommand(BrowserProxy bp, String command, String netCallBack) {
        super(bp, command, netCallBack);
    }

    @Override
    public void execute(JSONObject jsonObject) {
        PedometerConnection pedometerConnection = this.application.stepCounterManager;
        // Set before sending so the reply can reach this command; it replaces whatever callback
        // the shared connection held before.
        pedometerConnection.stepCallback = new StepDataCallback(this);
        // ask the pedometer service for its current status
        Message msg = Message.obtain(null, 10002);
        msg.replyTo = pedometerConnection.replyMessenger;
        try {
            pedometerConnection.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
            sendFailedResult("计步服务不可用！");
        }
    }
}
