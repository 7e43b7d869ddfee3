/*
 * Closes SelectFilterActivity when the bound view is clicked, through ThrottledClickListener's
 * onThrottledClick and not a plain onClick.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * 关闭界面
 */
final class FinishClickListener2 extends ThrottledClickListener {

    final SelectFilterActivity activity;

    FinishClickListener2(SelectFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        activity.finish();
    }
}
