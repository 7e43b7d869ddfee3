/*
 * Wraps a caller's callback for the user-info request. When the parsed DataObject<UserLoginResult>
 * reports ok, it saves the returned my_info user through WhistleUtils.saveUser. It then forwards
 * the task to the wrapped callback, if there is one, whether or not the request succeeded.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class UserInfoCallback extends ResponseCallback {
    final WhistleApi api;
    final ResponseCallback callback;
    UserInfoCallback(WhistleApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(HttpTask task) {
        DataObject<UserLoginResult> dataObject = (DataObject<UserLoginResult>) task.data;
        if (dataObject.isOk()) {
            UserBean userBean = dataObject.getData().getMy_info();
            WhistleUtils.saveUser(userBean);

        }
        if (callback != null) {
            callback.onResponse(task);
        }
    }
}
