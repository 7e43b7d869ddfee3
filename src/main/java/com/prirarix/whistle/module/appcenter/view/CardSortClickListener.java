/*
 * Opens the card sort screen with the current addedCards list and reports event "076" with domain
 * parameters. The list is packed as a Serializable under "list" in a bundle stored as the extra
 * "list_bundle". Clicks are throttled to a 500 interval.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.EventReporter;

import java.io.Serializable;

final class CardSortClickListener extends ThrottledClickListener {
    final CardManageActivity activity;

    CardSortClickListener(CardManageActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(activity, CardSortActivity.class);
        Bundle mBundle = new Bundle();
        // The cast throws ClassCastException if the list's runtime type is not Serializable.
        mBundle.putSerializable("list", (Serializable) activity.cardFragment.addedCards);
        intent.putExtra("list_bundle", mBundle);
        activity.startActivity(intent);

        EventReporter.countEventWithParams(activity, "076", EventReporter.domainParams());
    }
}
