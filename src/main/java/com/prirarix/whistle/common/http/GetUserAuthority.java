package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.AuthorityListBean;

import rx.Observable;
import rx.Subscriber;

/**
 * Requests what the user may send (m=authority&a=getUsrAuthority, type 0) for each subscriber.
 */
public final class GetUserAuthority implements Observable.OnSubscribe<DataObject<AuthorityListBean>> {

    @Override
    public final void call(Subscriber<? super DataObject<AuthorityListBean>> subscriber) {
        WhistleApi.getDefaultInstance().getUserAuthority(0, new SubscriberCallback<DataObject<AuthorityListBean>>(subscriber));
    }
}
