/*
 * Runs a main-page refresh when the swipe layout fires. One RxJava chain runs the carousel, card
 * list, favorites, user info and authority requests in that order. Each step reports to the
 * fragment and adds failures to one shared error list, which the final subscriber reads. A device
 * token refresh is also started, with no callback.
 */
package com.prirarix.whistle.module.mainpage;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.ApiException;
import com.prirarix.whistle.common.http.GetCarouselGallery;
import com.prirarix.whistle.common.manager.RefreshManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.mainpage.view.MainPageFragment;

import java.util.ArrayList;

import rx.Observable;

/**
 * 刷新数据, 并依次通知
 */
public final class MainPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are package-private so the step functions and the final subscriber can reach
     * the context, layout and fragment directly.
     */
    Context context;
    SwipeRefreshLayout refreshLayout;
    MainPageFragment view;

    public MainPageRefreshListener(Context context, MainPageFragment view, SwipeRefreshLayout layout) {
        this.view = view;
        refreshLayout = layout;
        this.context = context;
    }

    @Override
    public final void onRefresh() {
        // A fresh list is created for each refresh, so errors from an earlier swipe are never
        // reported again.
        final ArrayList<ApiException> errors = new ArrayList<>();

        Observable.create(new GetCarouselGallery())
                .flatMap(new CarouselFunc(this, errors))
                .flatMap(new CardListFunc(this, errors))
                .flatMap(new FavoriteAppsFunc(this, errors))
                .flatMap(new MyInfoChangedFunc(this, errors))
                .subscribe(new RefreshResultSubscriber(this, errors));

        WhistleUtils.refreshToken(WhistleApplication.getInstance().getDeviceToken(), (RefreshManager.RefreshCallback) null);
    }
}
