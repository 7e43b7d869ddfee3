/*
 * Second step of the main-page refresh chain. It receives the home card list result and hands its
 * data to the page on success, or records a failure in the shared error list. Either way it then
 * starts the favorite-apps request, so the chain continues.
 */
package com.prirarix.whistle.module.mainpage;

import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;
import com.prirarix.whistle.common.http.ApiException;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.GetAllFavoriteApps;
import com.prirarix.whistle.common.utils.AppLogger;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

final class CardListFunc implements Func1<DataObject<CardListResultBean>, Observable<DataObject<GetAllFavoriteResultBean>>> {
    final MainPageRefreshListener mainPage;
    final ArrayList<ApiException> errors;

    CardListFunc(MainPageRefreshListener mainPage, ArrayList<ApiException> errors) {
        this.mainPage = mainPage;
        this.errors = errors;
    }

    @Override
    public final Observable<DataObject<GetAllFavoriteResultBean>> call(DataObject<CardListResultBean> source) {
        if (source.isOk()) {
            mainPage.view.onCardListLoaded(source.getData());
            AppLogger.debug("refresh", "get home card list succeed");
        } else {
            // The code 400042 is the task id that RefreshResultSubscriber maps to the "get home
            // card list" stage when it logs failures.
            errors.add(new ApiException(400042, source.getStatus(), source.getMsg()));
        }
        // ------------ 获取我的常用应用 ---------------------
        return Observable.create(new GetAllFavoriteApps());
    }
}
