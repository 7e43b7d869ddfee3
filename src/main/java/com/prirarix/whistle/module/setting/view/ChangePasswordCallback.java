/*
 * Handles the change-password reply for ChangePasswordActivity. A success shows a toast and closes
 * the activity; a failure with status 60054 gets its own toast, and other failures fall to the
 * base handling.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.Toast;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

 final class ChangePasswordCallback extends LoadingResponseCallback {
        final ChangePasswordActivity activity;
        ChangePasswordCallback(ChangePasswordActivity activity, WhistleLoadingView loadingView) {
            super(loadingView);
            this.activity = activity;
        }

        @Override
        public final void onSuccess(HttpTask task) {
            // Runs the base handling with the loading view passed to the constructor before the
            // toast and finish.
            super.onSuccess(task);
            ToastUtils2.makeText(activity, R.string.change_password_succeed, Toast.LENGTH_SHORT).show();
            activity.finish();
        }

        @Override
        public final void onFailure(HttpTask task) {
            DataObject dataObject = (DataObject) task.data;
            if(dataObject.getStatus() == 60054 ){
                // This branch skips super.onFailure, so it must dismiss the loading view itself.
                activity.dismissLoadingView();
                ToastUtils2.makeText(activity, R.string.change_current_password_error, Toast.LENGTH_SHORT).show();
            }else{
                super.onFailure(task);
            }
        }
    }
