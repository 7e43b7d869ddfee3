/*
 * Passes the user login result to the fragment's updateUserInfo when the response is OK and
 * ignores any other response. task.data must be a DataObject, since it is cast without a check.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;

final class UserLoginCallback extends ResponseCallback {
    final MainPageFragment owner;

    UserLoginCallback(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onResponse(HttpTask task) {
        DataObject result = (DataObject) task.data;
        if (result.isOk()) {
            owner.updateUserInfo((UserLoginResult) result.getData());
        }
    }
}
