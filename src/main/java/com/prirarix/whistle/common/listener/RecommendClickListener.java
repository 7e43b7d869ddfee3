/*
 * Handles taps on the recommend or collect icon of an app. After a network check and a loading
 * dialog, it picks one of four requests from the bean's flags. A recommended app gets
 * reCancelRecommendApp if its last action was a cancel, and cancelRecommendApp otherwise. An app
 * that is only collected gets cancel-collect, and any other app gets collect. Each request gets a
 * callback that holds this listener and reads its package-private fields to update the bean, the
 * icon, the extra params and the dialog.
 */
package com.prirarix.whistle.common.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.ObjectTypeToken;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.CancelRecommendAppHandler;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.manager.ReCancelRecommendAppHandler;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.appcenter.view.AppSearchFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class RecommendClickListener extends ThrottledClickListener {

    Context        context;
    AppBean        appBean;
    NativeAppManager appManager;
    Dialog dialog;
    /**
     * When true, the clicked view is not stored as imageView, and the unavailable-app dialog
     * finishes the activity. It starts false and is not changed in this class.
     */
    boolean recommendMode = false;
    ImageView imageView;
    /**
     * May be null. The callbacks show the retry dialog only when it is set, and RetryListener
     * calls repeatLastSearch on it.
     */
    AppSearchFragment adapter;

    /**
     * The callbacks write the new state under extraKeys[4] into extraParams when both are
     * non-null.
     */
    String[] extraKeys;
    Map<String, Object> extraParams;

    public RecommendClickListener(Context context, AppBean bean, NativeAppManager manager,
                                  AppSearchFragment adapter, Map<String, Object> extraParams, String[] extraKeys) {
        super();

        this.context = context;
        this.appBean = bean;
        this.appManager = manager;
        this.adapter = adapter;
        this.extraParams = extraParams;
        this.extraKeys = extraKeys;
    }

    @Override
    public final void onThrottledClick(View v) {
        // Without a network there is no dialog and no request.
        if(!WhistleUtils.checkNetworkWithToast(context)) {
            return;
        }
        dialog = WhistleUtils.showLoadingDialog(context, "", false);
        if(!recommendMode){
            // Outside recommendMode the clicked view must be an ImageView, or the cast throws
            // ClassCastException.
            imageView = (ImageView)v;
        }
        if (appBean.isRecommend()) {
            if (appBean.getIsCanelRecomend()) {
                // 上次是取消关注
                String userId = WhistleApplication.getInstance().getSignedInUserId();
                String appId = appBean.getApp_id();
                AddRecommendCallback callback = new AddRecommendCallback(this, this);
                WhistleApi api = WhistleApi.getDefaultInstance();
                // The handler receives the callback, so the reply reaches AddRecommendCallback
                // through it.
                ReCancelRecommendAppHandler handler = new ReCancelRecommendAppHandler(this.appManager, callback, appId);
                HashMap<String, String> params = new HashMap<>();
                params.put("aid", userId);
                params.put("app_id", appId);
                // The type token from the API instance tells the task what type to parse the
                // response as.
                Type type = new ObjectTypeToken(api).getType();
                // This is task 400015, a GET request to the reCancelRecommendApp action; the other
                // branch uses 400014 and cancelRecommendApp with the same parameters.
                HttpTaskPool.execute(new HttpTask(400015, "m=app&a=reCancelRecommendApp", params, handler, type,
                        HttpRequest.HttpMethod.GET));
            } else {
                String userId = WhistleApplication.getInstance().getSignedInUserId();
                String appId = appBean.getApp_id();
                CancelRecommendCallback callback = new CancelRecommendCallback(this, this);
                WhistleApi api = WhistleApi.getDefaultInstance();
                CancelRecommendAppHandler handler = new CancelRecommendAppHandler(this.appManager, callback, appId);
                HashMap<String, String> params = new HashMap<>();
                params.put("aid", userId);
                params.put("app_id", appId);
                Type type = new ObjectTypeToken(api).getType();
                HttpTaskPool.execute(new HttpTask(400014, "m=app&a=cancelRecommendApp", params, handler, type,
                        HttpRequest.HttpMethod.GET));
            }
        } else if (appBean.isCollection()) {
            // A collected app that is not recommended gets a cancel-collect request, and
            // CollectionToggleCallback flips the flag back.
            appManager.cancelCollectApp(appBean.getApp_id(), appBean.getApp_name(), new CollectionToggleCallback(this, this));
        } else {
            // Any other app gets a collect request, handled by AddCollectionCallback.
            appManager.collectApp(appBean.getApp_id(), appBean.getApp_name(), new AddCollectionCallback(this, this));
        }
    }

}
