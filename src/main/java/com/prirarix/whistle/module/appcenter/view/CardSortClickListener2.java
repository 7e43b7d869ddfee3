/*
 * Save action for CardSortActivity; a click that passes the 500 throttle calls the static
 * CardSortActivity.saveSort with the activity.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CardSortClickListener2 extends ThrottledClickListener {
    final CardSortActivity activity;

    CardSortClickListener2(CardSortActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        CardSortActivity.saveSort(this.activity);
    }
}
