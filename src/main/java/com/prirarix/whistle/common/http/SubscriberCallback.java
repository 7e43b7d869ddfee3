package com.prirarix.whistle.common.http;

import rx.Subscriber;

/**
 * Emits the parsed reply of one request (success or failure alike) to an rx subscriber, then
 * completes it. Runs on the main thread, like every callback.
 */
final class SubscriberCallback<T> extends ResponseCallback {
    final Subscriber<? super T> subscriber;

    SubscriberCallback(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(HttpTask task) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext((T) task.data);
            subscriber.onCompleted();
        }
    }
}
