/*
 * Toggles a card between added and not added on click. For a card already added it sends delCard
 * with CardAddCallback; otherwise it sends addCard at the fragment's nextSort with
 * CardRemoveCallback. It then reports event "078" or "077" with the app name. Clicks are throttled
 * to a 500 interval and do nothing while offline.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class CardAddClickListener extends ThrottledClickListener {
    final CardManageFragment fragment;
    final AppBean bean;

    CardAddClickListener(CardManageFragment fragment, AppBean bean) {
        super(500);
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void onThrottledClick(View v) {
        if (WhistleUtils.isNetworkAvailable(fragment.activity)) {
            // The loading state is set only after the network check passes, so an offline click
            // leaves the screen unchanged.
            fragment.setLoadingState(1);

            if (bean.isAddCard()) {
                WhistleApi.getDefaultInstance().delCard(bean.getApp_id(), new CardAddCallback(this, fragment.loadingView));

                EventReporter.countEventWithParams(fragment.hostActivity, "078", EventReporter.commonParams(bean.getApp_name()));
            } else {
                // The sort sent is fragment.nextSort at click time; CardRemoveCallback later
                // assigns the fragment's nextSort to the bean.
                WhistleApi.getDefaultInstance().addCard(bean.getApp_id(), fragment.nextSort, new CardRemoveCallback(this, fragment.loadingView));

                EventReporter.countEventWithParams(fragment.hostActivity, "077", EventReporter.commonParams(bean.getApp_name()));
            }
        }
    }
}
