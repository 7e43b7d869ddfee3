package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.http.HttpRequest.HttpMethod;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * Requests the cards the user has not put on the home page yet (m=app&a=cardList) for each
 * subscriber.
 */
public final class CardListOnSubscribe implements Observable.OnSubscribe<DataObject<CardListResultBean>> {

    @Override
    public final void call(Subscriber<? super DataObject<CardListResultBean>> subscriber) {
        WhistleApi api = WhistleApi.getDefaultInstance();
        HttpTaskPool.execute(new HttpTask(400043, "m=app&a=cardList", new HashMap<String, String>(),
                new SubscriberCallback<DataObject<CardListResultBean>>(subscriber), new CardListTokenAlt(api).getType(),
                HttpMethod.POST));
    }
}
