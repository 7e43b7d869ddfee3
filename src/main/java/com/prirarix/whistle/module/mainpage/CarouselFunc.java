/*
 * First step of the refresh chain. It takes the carousel gallery result and passes the whole
 * result object to the page when it succeeds, or appends an ApiException to the shared list
 * otherwise. It then returns the home card list request as the next observable.
 */
package com.prirarix.whistle.module.mainpage;

import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.http.ApiException;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.GetHomeCardList;
import com.prirarix.whistle.common.utils.AppLogger;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

final class CarouselFunc implements Func1<DataObject, Observable<DataObject<CardListResultBean>>> {
    final MainPageRefreshListener mainPage;
    final ArrayList<ApiException> errors;

    CarouselFunc(MainPageRefreshListener mainPage, ArrayList<ApiException> errors) {
        this.mainPage = mainPage;
        this.errors = errors;
    }

    @Override
    public final Observable<DataObject<CardListResultBean>> call(DataObject dataObject) {
        if (dataObject.isOk()) {
            mainPage.view.onCarouselLoaded(dataObject);
            AppLogger.debug("refresh", "get carousel gallery succeed");
        } else {
            // A failure here does not stop the chain, because the next request is still returned
            // below.
            errors.add(new ApiException(400010, dataObject.getStatus(), dataObject.getMsg()));
        }
        // ------------ 获取主页卡片信息 ---------------------
        return GetHomeCardList.create();
    }
}
