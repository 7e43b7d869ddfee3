package com.prirarix.whistle.module.myinfo.view;

import com.google.gson.JsonObject;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.Map;

/**
 * Once the server took the contacts, writes them into the current user (the keys are the user's
 * field names), saves it and closes the editor with RESULT_OK.
 */
final class ContactSaveCallback extends LoadingResponseCallback {
    final EditContactActivity activity;
    final Map<String, String> updates;

    ContactSaveCallback(EditContactActivity activity, WhistleLoadingView loadingView, Map<String, String> updates) {
        super(loadingView);
        this.activity = activity;
        this.updates = updates;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        super.onSuccess(task);
        JsonObject json = WhistleUtils.gson.toJsonTree(activity.user).getAsJsonObject();
        for (Map.Entry<String, String> entry : updates.entrySet()) {
            json.addProperty(entry.getKey(), entry.getValue());
        }
        activity.application.setCurrentUser(WhistleUtils.gson.fromJson(json, UserBean.class));
        activity.setResult(EditContactActivity.RESULT_OK);
        activity.finish();
    }
}
