package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.UserLoginResult;

import rx.Observable;
import rx.Subscriber;

/**
 * Requests a user's info (m=orginfo&a=getUserInfo) for each subscriber.
 */
public final class GetUserInfo implements Observable.OnSubscribe<DataObject<UserLoginResult>> {
    final String userId;

    public GetUserInfo(String userId) {
        this.userId = userId;
    }

    @Override
    public final void call(Subscriber<? super DataObject<UserLoginResult>> subscriber) {
        WhistleApi.getDefaultInstance().getUserInfo(userId, new SubscriberCallback<DataObject<UserLoginResult>>(subscriber));
    }
}
