/*
 * Third step of the refresh chain. It delivers the favorite apps to the page on success, or
 * records a failure in the shared list. It then builds the user-info request for the current user,
 * so the chain moves on to MyInfoChangedFunc.
 */
package com.prirarix.whistle.module.mainpage;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.ApiException;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.GetUserInfo;
import com.prirarix.whistle.common.utils.AppLogger;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

final class FavoriteAppsFunc implements Func1<DataObject<GetAllFavoriteResultBean>, Observable<DataObject<UserLoginResult>>> {
    final MainPageRefreshListener mainPage;
    final ArrayList<ApiException> errors;

    FavoriteAppsFunc(MainPageRefreshListener mainPage, ArrayList<ApiException> errors) {
        this.mainPage = mainPage;
        this.errors = errors;
    }

    @Override
    public final Observable<DataObject<UserLoginResult>> call(DataObject<GetAllFavoriteResultBean> dataObject) {
        if (dataObject.isOk()) {
            mainPage.view.onFavoriteLoaded(dataObject.getData(), true);
            AppLogger.debug("refresh", "get all favorite apps succeed");
        } else {
            // 400005 matches the "get all favorite app" stage in RefreshResultSubscriber's logging
            // switch.
            errors.add(new ApiException(400005, dataObject.getStatus(), dataObject.getMsg()));
        }
        // ------------ 获取我的用户信息 ---------------------
        String userId = WhistleApplication.getInstance().getCurrentUser().getUser_id();
        // The user id is read from the application's current user at the moment this step runs.
        // GetUserInfo is created with that id, and its result feeds MyInfoChangedFunc.
        return Observable.create(new GetUserInfo(userId));
    }
}
