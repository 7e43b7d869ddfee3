package com.fenvolix.school.activity;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * 提交回执点击监听器
 */
final class SubmitClickListener extends ThrottledClickListener {
    final NoticeReceiptActivity activity;

    SubmitClickListener(NoticeReceiptActivity activity) {
        // The interval of 500 passed to ThrottledClickListener keeps rapid repeat taps from
        // calling submit again.
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        // 提交回执信息
        NoticeReceiptActivity.submit(activity);
    }
}
