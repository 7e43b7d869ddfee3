/*
 * Performs one HttpTask on a pool thread and hands the outcome back to the main looper. The
 * request is sent by the task's method, either to the raw URL with untouched params and the body
 * kept as a string, or to a server-prefixed URL with common params added and the body parsed into
 * task.responseType. When the device is offline, or when no result comes back, the
 * network-unavailable error JSON is substituted. The outcome goes into task.data, and a notifier
 * runnable posted to HttpTaskPool.mainHandler then reads this object's task and result fields.
 */
package com.prirarix.whistle.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.GpsUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.HashMap;

public class HttpRunnable implements Runnable {

    static final String TAG = HttpRunnable.class.getSimpleName();

    /**
     * Read by the notifier runnables on the main thread after run finishes.
     */
    HttpTask task;

    private WhistleApplication app;

    /**
     * 加载数据结果对象
     */
    Object result;

    /**
     * Raw body text from HttpRequest; result holds either this string or its parsed form.
     */
    private String response;

    /**
     * Parses only the fallback error JSON; the date pattern matters only for Date fields in the
     * target type.
     */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public HttpRunnable(HttpTask task) {
        this.task = task;
        this.app = WhistleApplication.getInstance();
    }

    @Override
    public void run() {
        if (WhistleUtils.isNetworkAvailable(app)) {
            // Only request code 100019 gets an extra app_ip param, taken from the configured app
            // URL; it is written into the task's own params map.
            if (task.requestCode == 100019) {
                task.params.put("app_ip", GpsUtils.getIpFromUrl(app.cloudConfig.getApp_url()));
            }
            // For a method other than POST or GET, nothing is sent and result stays null, so the
            // fallback below fills it.
            switch (task.method) {
                case POST:
                    // Raw-URL tasks skip the common params and base-URL resolution, and the
                    // callback receives the unparsed body.
                    if (task.useRawUrl) {
                        response = HttpRequest.post(task.params, task.url, task);
                        result = response;
                    } else {
                        // addCommonParams writes into the task's own map before sending; buildUrl
                        // prefixes the configured server unless the path already starts with http.
                        response = HttpRequest.post(addCommonParams(task.params), UrlBuilder.buildUrl(task.url, task.useDefaultServer), task);
                        // Whatever fromJson returns for this body lands in result; a null triggers
                        // the fallback below.
                        result = HttpRequest.fromJson(response, task.responseType);
                    }
                    break;
                case GET:
                    if (task.useRawUrl) {
                        response = HttpRequest.get(task.params, task.url, task);
                        result = response;
                    } else {
                        response = HttpRequest.get(addCommonParams(task.params), UrlBuilder.buildUrl(task.url, task.useDefaultServer), task);
                        result = HttpRequest.fromJson(response, task.responseType);
                    }
                    break;
            }

            if (result == null) {
                // Without a responseType the error JSON is delivered as a plain string, as raw
                // responses are.
                if (task.responseType == null) {
                    result = DefaultErrorJson.NETWORK_UNAVAILABLE_JSON;
                } else {
                    result = gson.fromJson(DefaultErrorJson.NETWORK_UNAVAILABLE_JSON, task.responseType);
                }
                // Only the untouched default 200 is overwritten, so any errorCode already set on
                // the task survives; offline tasks get 404 below instead of 0.
                if (task.errorCode == 200) {
                    task.errorCode = 0;
                    task.message = "response is null";
                }
            }

        } else {
            // Offline: no request is made, but the same error substitution runs.
            if (task.responseType == null) {
                result = DefaultErrorJson.NETWORK_UNAVAILABLE_JSON;
            } else {
                result = gson.fromJson(DefaultErrorJson.NETWORK_UNAVAILABLE_JSON, task.responseType);
            }
            if (task.errorCode == 200) {
                task.errorCode = 404;
                task.message = "Network unavailable";
            }
        }
        // Every notifier hands task.data to the callback, while ResponseStatusRunnable reads the
        // status from result.
        task.data = result;
        // Raw-URL tasks and request codes 100015 and 400112 go straight to the callback; all
        // others pass through ResponseStatusRunnable, which may send account error codes to
        // AppErrorDispatcher instead.
        if (task.useRawUrl) {
            HttpTaskPool.mainHandler.post(new NotifyCallbackAsyncRunnable(this));
        } else {
            switch (task.requestCode){
                case 100015:
                case 400112:
                    HttpTaskPool.mainHandler.post(new NotifyCallbackRunnable(this));
                    break;
                default:
                    HttpTaskPool.mainHandler.post(new ResponseStatusRunnable(this));
                    break;
            }
        }
    }

    /**
     * Fills params in place and returns the same map: device_type, app_version and package_name
     * are always overwritten, while the other keys are added only when absent, with uid defaulting
     * to "0" and city_id to "10".
     */
    private static HashMap<String, String> addCommonParams(HashMap<String, String> params) {
        params.put("device_type", "android");
        if (!params.containsKey("uid")) {
            params.put("uid", "0");
        }
        // aid and verify are left out when the app has no signed-in user id or verify code, rather
        // than sent empty.
        if (!params.containsKey("aid") && !TextUtils.isEmpty(WhistleApplication.getInstance().getSignedInUserId())) {
            params.put("aid", WhistleApplication.getInstance().getSignedInUserId());
        }
        if (!params.containsKey("city_id")) {
            params.put("city_id", "10");
        }
        if (!params.containsKey("platform")) {
            params.put("platform", "android");
        }
        // If getDomain throws, the error is printed, school is omitted and the request still goes
        // ahead.
        try {
            if (!params.containsKey("school")) {
                params.put("school", WhistleApplication.getInstance().getDomain());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!params.containsKey("verify") && !TextUtils.isEmpty(WhistleApplication.getInstance().getVerifyCode())) {
            params.put("verify", WhistleApplication.getInstance().getVerifyCode());
        }
        params.put("app_version", WhistleUtils.getVersionName(WhistleApplication.getInstance()));
        params.put("package_name", WhistleUtils.getPackageName(WhistleApplication.getInstance()));
        // Reference comparison: identity is added only when the current user is a different object
        // from UserBean.getDefaultUser().
        if (!params.containsKey("identity") && WhistleApplication.getInstance().getCurrentUser() != UserBean.getDefaultUser()) {
            params.put("identity", WhistleApplication.getInstance().getCurrentUser().getIdentity());
        }
        return params;
    }

}
