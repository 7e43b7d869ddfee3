package com.prirarix.whistle.common.http;

import rx.Observable;
import rx.Subscriber;

/**
 * Requests the home page's carousel pictures (m=orginfo&a=getGallery) for each subscriber.
 */
public final class GetCarouselGallery implements Observable.OnSubscribe<DataObject> {

    @Override
    public final void call(Subscriber<? super DataObject> subscriber) {
        WhistleApi.getDefaultInstance().getGallery(new SubscriberCallback<DataObject>(subscriber));
    }
}
