package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;

import rx.Observable;
import rx.Subscriber;

/**
 * Requests the first 11 of the user's favourite apps (m=collection&a=list), as the home page shows
 * them, for each subscriber.
 */
public final class GetAllFavoriteApps implements Observable.OnSubscribe<DataObject<GetAllFavoriteResultBean>> {

    @Override
    public final void call(Subscriber<? super DataObject<GetAllFavoriteResultBean>> subscriber) {
        WhistleApi.getDefaultInstance().getCollectionList(0, 11,
                new SubscriberCallback<DataObject<GetAllFavoriteResultBean>>(subscriber));
    }
}
