package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.ObjectTypeToken;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collects, uncollects and subscribes apps on the server, and tells the open screens when an
 * app's state changed there.
 */
public final class NativeAppManager {

    final List<StatusCallback> statusCallbacks = new ArrayList<>();
    final List<AppStateListener> listeners = new ArrayList<>();

    public void collectApp(String appId, String appName, ResponseCallback callback) {
        send(400003, "m=collection&a=add", appId, appName,
                new AppStatusHandler(this, callback, appId, null, AppStatusHandler.COLLECT, true));
    }

    public void cancelCollectApp(String appId, String appName, ResponseCallback callback) {
        send(400004, "m=collection&a=del", appId, appName,
                new AppStatusHandler(this, callback, appId, null, AppStatusHandler.COLLECT, false));
    }

    public void changeSubscription(AppBean app, boolean subscribe, ResponseCallback callback) {
        HashMap<String, String> params = params(app.getApp_id(), app.getApp_name());
        params.put("opt_type", subscribe ? "1" : "0");
        HttpTaskPool.execute(new HttpTask(400012, "m=app&a=setSubscription", params,
                new AppStatusHandler(this, callback, app.getApp_id(), app, AppStatusHandler.SUBSCRIBE, subscribe),
                new ObjectTypeToken(WhistleApi.getDefaultInstance()).getType(), HttpRequest.HttpMethod.GET));
    }

    public void registerStatusCallback(StatusCallback callback) {
        statusCallbacks.add(callback);
    }

    public void unregisterStatusCallback(StatusCallback callback) {
        statusCallbacks.remove(callback);
    }

    public void registerListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    /** The server accepted a change of the app. */
    void onAppChanged(int kind, String appId, AppBean app, boolean value) {
        for (StatusCallback callback : new ArrayList<>(statusCallbacks)) {
            if (kind == AppStatusHandler.COLLECT) {
                callback.onCollectionChanged(appId, value);
            } else if (kind == AppStatusHandler.SUBSCRIBE) {
                callback.onSubscriptionChanged(app, value);
            } else {
                callback.onRecommendChanged(appId, value);
            }
        }
        for (AppStateListener listener : new ArrayList<>(listeners)) {
            if (kind == AppStatusHandler.SUBSCRIBE) {
                listener.onAppItemChanged(app, value);
            } else if (value) {
                listener.onAppStateChanged(appId, true);
            } else {
                listener.onAppRemoved(appId, true);
            }
        }
    }

    private void send(int code, String url, String appId, String appName, ResponseCallback handler) {
        HttpTaskPool.execute(new HttpTask(code, url, params(appId, appName), handler,
                new ObjectTypeToken(WhistleApi.getDefaultInstance()).getType(), HttpRequest.HttpMethod.GET));
    }

    private HashMap<String, String> params(String appId, String appName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", WhistleApplication.getInstance().getSignedInUserId());
        params.put("app_id", appId);
        params.put("app_name", appName);
        return params;
    }

    /** Hears the collect, subscribe and recommend state of apps. */
    public interface StatusCallback {
        void onCollectionChanged(String appId, boolean collected);

        void onSubscriptionChanged(AppBean app, boolean subscribed);

        void onRecommendChanged(String appId, boolean recommended);
    }

    /** Hears apps joining or leaving the user's apps, and changes of an app's item. */
    public interface AppStateListener {
        void onAppStateChanged(String appId, boolean enabled);

        void onAppItemChanged(AppBean app, boolean changed);

        void onAppRemoved(String appId, boolean removed);
    }
}
