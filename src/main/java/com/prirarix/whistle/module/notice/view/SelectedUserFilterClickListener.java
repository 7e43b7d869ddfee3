/*
 * Opens SelectFilterActivity for a result under request code 1, so the chosen filter comes back
 * through SelectedUserActivity's onActivityResult with that code; taps arrive through the
 * throttled base class.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.contact.view.SelectFilterActivity;

/** 监听筛选按钮 **/
final class SelectedUserFilterClickListener extends ThrottledClickListener {
    final SelectedUserActivity activity;

    SelectedUserFilterClickListener(SelectedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(activity, SelectFilterActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
