/*
 * Toggles an app card from its button. It shows a loading dialog, then sends delCard if the
 * AppBean is already added, or addCard with the card's position if not. The matching callback gets
 * the same dialog, button and bean, and updates them when the request ends.
 */
package com.prirarix.whistle.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class AddCardClickListener extends ThrottledClickListener {
    final Context context;
    final AppBean appBean;
    final Button button;
    final int position;

    AddCardClickListener(Context context, AppBean appBean, Button button, int position) {
        // Passes 500 as the throttle value of the ThrottledClickListener base.
        super(500);
        this.context = context;
        this.appBean = appBean;
        this.button = button;
        this.position = position;
    }

    @Override
    public final void onThrottledClick(View v) {
        // With no network the method returns before any dialog or request, so the button and bean
        // keep their state.
        if (!WhistleUtils.isNetworkAvailable(this.context)) {
            return;
        }
        Dialog loadingDialog = WhistleUtils.showLoadingDialog(this.context, "", Boolean.valueOf(false));
        if (this.appBean.isAddCard()) {
            LoadingResponseCallback cancelAddCardCallback = new CancelCardCallback(loadingDialog, this.button, this.appBean, this.context);
            cancelAddCardCallback.errorMessage = "取消添加失败！";
            WhistleApi.getDefaultInstance().delCard(this.appBean.getApp_id(), cancelAddCardCallback);
            return;
        }
        // Only the add path reports event 081, tagged with the app name; the cancel path reports
        // nothing.
        EventReporter.countEventWithParams(this.context, "081", EventReporter.commonParams(this.appBean.getApp_name()));
        LoadingResponseCallback addCardCallback = new AddCardCallback(loadingDialog, this.button, this.appBean, this.context);
        addCardCallback.errorMessage = "添加失败！";
        WhistleApi.getDefaultInstance().addCard(this.appBean.getApp_id(), this.position, addCardCallback);
    }
}
