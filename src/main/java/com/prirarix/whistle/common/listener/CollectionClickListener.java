/*
 * Toggles whether an app is collected through NativeAppManager, showing a loading dialog only when
 * the network check passes. The inner callback flips the bean's flag on success. It also keeps
 * NetworkManager's shared collected-app count and its list of new app ids in step, marking new
 * apps once the count passes 11. On failure it calls onCollectionFailed, which does nothing here;
 * because the class and method are public and not final, subclasses can override it.
 */
package com.prirarix.whistle.common.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.manager.NetworkManager;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class CollectionClickListener extends ThrottledClickListener{
    private NativeAppManager appManager;
    private Context context;
    public View clickedView;
    public AppBean appBean;
    private Dialog loadingDialog;

    public CollectionClickListener(AppBean bean, Context context, NativeAppManager manager) {
        super();
        appBean = bean;
        this.context = context;
        appManager = manager;
    }

    @Override
    public final void onThrottledClick(View v) {
        clickedView = v;
        // The request below is sent whether or not the network check passed; only the dialog
        // depends on it.
        showLoadingDialog();
        // The current flag picks the request, so each click asks the server for the opposite
        // state.
        if (!appBean.isCollection()) {
            appManager.collectApp(appBean.getApp_id(),
                    appBean.getApp_name(), new CollectionCallback());
        } else {
            appManager.cancelCollectApp(appBean.getApp_id(),
                    appBean.getApp_name(), new CollectionCallback());
        }
    }

    public void showLoadingDialog() {
        if(WhistleUtils.checkNetworkWithToast(context)) {
            loadingDialog = WhistleUtils.showLoadingDialog(context, "", false);
        }
    }

    private final class CollectionCallback extends ResponseCallback {

        private CollectionCallback() {
        }

        @Override
        public final void onResponse(HttpTask httpTask) {
            // This resets the enclosing listener's lastClickTime before the response is checked.
            lastClickTime = 0;
            DataObject responseObject = (DataObject) httpTask.data;
            if (responseObject.isOk()) {
                toggleCollectionLocally();
            } else {
                onCollectionFailed(responseObject);
            }

            // loadingDialog is assigned only when the network check passed, so it can be null
            // here.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void onCollectionFailed(DataObject<Object> dataObject) {

    }

    /**
     * Worked numbers: with a count of 11, collecting makes it 12, which is above 11, so the id is
     * recorded and hasNew becomes true. Uncollecting from 12 gives 11, which triggers reset.
     * Uncollecting from 14 gives 13, which removes the id and keeps hasNew true only if other ids
     * remain.
     */
    public void toggleCollectionLocally() {
        appBean.setIscollection(!appBean.isCollection());

        NetworkManager networkManager = WhistleApplication.getInstance().networkManager;
        if (appBean.isCollection()) {
            // 收藏数超过11个后记录新收藏的应用
            if (++networkManager.collectionCount > 11) {
                networkManager.newAppIds.add(appBean.getApp_id());
                networkManager.save();
                networkManager.setHasNew(true);
            }
        } else {
            // The count is decremented before the comparison, so the threshold check sees the
            // count without this app.
            networkManager.collectionCount--;
            if (networkManager.collectionCount <= 11) {
                networkManager.reset();
            } else {
                networkManager.newAppIds.remove(appBean.getApp_id());
                networkManager.save();
                networkManager.setHasNew(!networkManager.newAppIds.isEmpty());
            }
        }
    }
}
