/*
 * Handles Getui push callbacks for the app. A pass-through payload is decoded to text and parsed
 * as a GeTuiPayload. A gift notice becomes a local broadcast, while any other push, for a
 * signed-in user with a loaded cloud config, starts a token refresh through
 * WhistleUtils.refreshToken with a SyncCallback. The static flags isRefreshing and
 * hasPendingUpdate are shared by every instance, so a push that arrives during a refresh is
 * recorded instead of starting another one. A new client id is handed to
 * WhistleApplication.onClientIdReceived.
 */
package com.prirarix.whistle.common.app;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prirarix.whistle.common.entity.GeTuiPayload;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class GetuiIntentService extends GTIntentService {

    private static final String TAG = GetuiIntentService.class.getSimpleName();

    static boolean hasPendingUpdate = false;
    static boolean isRefreshing = false;
    private WhistleApplication application = WhistleApplication.getInstance();

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    /**
     * 处理透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        if (payload == null) return;
        // Decoded with the platform default charset.
        String json = new String(payload);
        AppLogger.debug(TAG, "received getui push (" + json + ")");
        GeTuiPayload payloadObj;
        try {
            // Invalid JSON falls back to the ordinary-push path; Gson can also return null here,
            // for instance on an empty payload, which takes the same path.
            payloadObj = WhistleUtils.gson.fromJson(json, GeTuiPayload.class);
        } catch (JsonParseException e) {
            AppLogger.debug(TAG, "getui push is not valid json, handled as an ordinary push");
            payloadObj = null;
        }
        if (payloadObj != null && "gift_notice".equals(payloadObj.getMsgType())) {
            BroadcastUtils.send("com.prirarix.whistle.action_receive_new_gift");
        } else if (application.getCurrentUser() != UserBean.getDefaultUser() && application.cloudConfig != null) {
            // At most one refresh is started at a time; a push during one only sets
            // hasPendingUpdate.
            if (!isRefreshing) {
                syncWithServer();
            } else {
                hasPendingUpdate = true;
            }
        } else {
            AppLogger.debug(TAG, "received getui push, but myInfo("+application.getCurrentUser()+") cloudConfig("+application.cloudConfig+
                    ") are error,  so ignore this push!");
        }
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        AppLogger.debug(TAG, "onReceiveClientId -> clientid = " + s);
        application.onClientIdReceived(s);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        AppLogger.debug(TAG, "receive online state chenged --> isOnline = " + b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    /**
     * Clears hasPendingUpdate as it starts, since this refresh covers every push received so far.
     */
    final void syncWithServer() {
        isRefreshing = true;
        hasPendingUpdate = false;
        WhistleUtils.refreshToken(application.getDeviceToken(), new SyncCallback(this));
    }
}
