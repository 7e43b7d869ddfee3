package com.prirarix.whistle.module.browser.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.module.browser.view.InnerBrowser;

import org.json.JSONObject;

/**
 * The page's line to the app, added to the inner browser's WebView as __nativeWhistleProxy. The
 * page calls __nativeWhistleProxy.exec(command, params, callback), for example
 * exec("getVersion", "{}", "onVersion"): the command's class (GetVersionCommand) runs with the
 * params on the main thread, and its result comes back as a call of the page function
 * onVersion(result).
 */
public class BrowserProxy {
    static final String TAG = BrowserProxy.class.getSimpleName();
    static final String FILE_SCHEMA = "wslocal://";

    final InnerBrowser browser;
    final WebView webview;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    StartSearchBeaconsCommand beaconCommand;
    boolean destroyed;

    public BrowserProxy(InnerBrowser browser, WebView webview, String appId) {
        this.browser = browser;
        this.webview = webview;
    }

    public InnerBrowser getBrowser() {
        return browser;
    }

    /** A local file as the page loads it: the browser answers wslocal:// urls from the file. */
    public static String wrapFileSchema(String localPath) {
        return FILE_SCHEMA + localPath;
    }

    /** Called from the page on the JavaBridge thread; unknown commands fail at once. */
    @JavascriptInterface
    public void exec(String command, String params, String netCallBack) {
        AppLogger.debug(TAG, "exec " + command + " " + params);
        try {
            Class<?> type = Class.forName(BrowserProxy.class.getName().replace("BrowserProxy",
                    Character.toUpperCase(command.charAt(0)) + command.substring(1) + "Command"));
            BrowserCommand browserCommand = (BrowserCommand) type.asSubclass(BrowserCommand.class)
                    .getConstructor(BrowserProxy.class, String.class, String.class)
                    .newInstance(this, command, netCallBack);
            JSONObject param = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
            mainHandler.post(new CommandRunnable(browserCommand, param));
        } catch (Exception e) {
            AppLogger.error(TAG, "unsupported command " + command + ": " + e);
            JSONObject result = new JSONObject();
            JsonUtils.put(result, "errMsg", command + ":fail 当前版本暂不支持该接口");
            callback(netCallBack, result);
        }
    }

    /** Calls the page function named netCallBack with the result, on the main thread. */
    final void callback(String netCallBack, JSONObject result) {
        if (!destroyed && !TextUtils.isEmpty(netCallBack)) {
            mainHandler.post(new LoadUrlRunnable(this,
                    "javascript:" + netCallBack + "(" + result + ")"));
        }
    }

    public void onDestroy() {
        destroyed = true;
        if (beaconCommand != null) {
            beaconCommand.stopSearchBeacons();
        }
    }

    /** What CameraPermissionCallback and QRDecodeActivity broadcast about opening the scanner. */
    public enum OpenScanState {
        SUCCESS(0), FAILED(1), CANCEL(2);

        final int type;

        OpenScanState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
