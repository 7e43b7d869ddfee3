/*
 * Sets up push delivery based on the device's ROM. initPush registers Xiaomi push on MIUI, starts
 * HMS on Huawei ROMs, and always starts Getui. requestPushToken connects to HMS on EMUI and
 * requests a token, whose callback then queries the push state. The detected ROM type is kept in a
 * static field and shared by these methods.
 */
package com.prirarix.whistle.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.igexin.sdk.PushManager;
import com.prirarix.whistle.common.app.GetuiIntentService;
import com.prirarix.whistle.common.app.GetuiPushService;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.OSUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushRegistrar {
    static final String TAG = PushRegistrar.class.getSimpleName();
    /**
     * Set by initPush. The other methods fill it in themselves when it is empty, so they also work
     * if initPush has not run.
     */
    static String osType;

    static void requestPushState(Context context) {
        // Lazy detection: the ROM is looked up only the first time it is needed.
        if (TextUtils.isEmpty(osType)) {
            osType = OSUtils.getRomType(context);
        }
        if (OSUtils.ROM_TYPE.EMUI.getName().equals(osType)) {
            HmsPushStateCallback hmsPushStateCallback = new HmsPushStateCallback();
            HMSAgent.Push.getPushState(hmsPushStateCallback);
        }
    }

    private PushRegistrar() {

    }

    public static void initPush(Application application) {

        // Unlike the other methods, this one always detects the ROM again and overwrites the
        // cached value.
        osType = OSUtils.getRomType(application);
        if (OSUtils.ROM_TYPE.MIUI.getName().equals(osType)) {

            MiPushClient.registerPush(application, "MI_PUSH_APP_ID", "MI_PUSH_APP_KEY");
            AppLogger.debug(TAG, "Mi push init ");
        } else if (OSUtils.isHuaweiRom(application)) {
            HMSAgent.init(application);
            AppLogger.debug(TAG, "Hua wei push init ");
        }


        // Getui is initialized on every device, alongside any vendor push chosen above.
        PushManager.getInstance().initialize(application, GetuiPushService.class);

        PushManager.getInstance().registerPushIntentService(
                application,
                GetuiIntentService.class);

    }

    public static void requestPushToken(Activity activity) {
        if (TextUtils.isEmpty(osType)) {
            osType = OSUtils.getRomType(activity);
        }
        if (OSUtils.ROM_TYPE.EMUI.getName().equals(osType)) {
            // The token is requested right after connect is called, without waiting for the
            // connection callback.
            HMSAgent.connect(activity, new HmsConnectCallback());
            // 主动获取Push Token
            HmsTokenCallback hmsTokenCallback = new HmsTokenCallback(activity);
            // The token callback leads on to requestPushState, which needs the same EMUI check to
            // pass.
            HMSAgent.Push.getToken(hmsTokenCallback);
        }

    }

}
