package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.CardListResultBean;

import rx.Observable;
import rx.Subscriber;

/**
 * Requests the cards the user put on the home page (m=app&a=collectCard) for each subscriber.
 */
public final class GetHomeCardList implements Observable.OnSubscribe<DataObject<CardListResultBean>> {

    public static Observable<DataObject<CardListResultBean>> create() {
        return Observable.create(new GetHomeCardList());
    }

    @Override
    public final void call(Subscriber<? super DataObject<CardListResultBean>> subscriber) {
        WhistleApi.getDefaultInstance().collectCardList(new SubscriberCallback<DataObject<CardListResultBean>>(subscriber));
    }
}
