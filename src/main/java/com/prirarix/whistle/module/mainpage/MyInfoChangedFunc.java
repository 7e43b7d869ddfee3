/*
 * Fourth step of the refresh chain. On a successful user-info response it replaces the
 * application's current user with the fetched one, keeping the locally held verify and skey
 * values, and broadcasts that the user's info changed. On failure it records task 100004. Either
 * way it returns the user-authority request, whose result reaches RefreshResultSubscriber.
 */
package com.prirarix.whistle.module.mainpage;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.ApiException;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.GetUserAuthority;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.AppLogger;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

final class MyInfoChangedFunc implements Func1<DataObject<UserLoginResult>, Observable<DataObject<AuthorityListBean>>> {
    final MainPageRefreshListener mainPage;
    final ArrayList<ApiException> errors;

    MyInfoChangedFunc(MainPageRefreshListener mainPage, ArrayList<ApiException> errors) {
        this.mainPage = mainPage;
        this.errors = errors;
    }

    @Override
    public final Observable<DataObject<AuthorityListBean>> call(DataObject<UserLoginResult> dataObject) {
        if (dataObject.isOk()) {
            UserLoginResult result = dataObject.getData();
            // 保留本地的 verify 和 skey, 再替换当前用户信息
            WhistleApplication application = WhistleApplication.getInstance();
            UserBean user = result.getMy_info();
            // Both values are read from the current user before setCurrentUser runs. After the
            // swap, getCurrentUser would return the fetched object itself.
            user.setVerify(application.getCurrentUser().getVerify());
            user.setSkey(application.getCurrentUser().getSkey());
            application.setCurrentUser(user);
            // The broadcast is sent only after the new user is stored, so receivers that read the
            // current user see the updated one.
            BroadcastUtils.sendBroadcast("com.prirarix.my_info_changed");
            AppLogger.debug("refresh", "get my changed info succeed");
        } else {
            errors.add(new ApiException(100004, dataObject.getStatus(), dataObject.getMsg()));
        }
        // ------------ 获取用户权限信息 ---------------------
        return Observable.create(new GetUserAuthority());
    }
}
