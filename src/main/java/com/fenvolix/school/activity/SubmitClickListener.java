package com.fenvolix.school.activity;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * 删除回执按钮点击监听器
 */
final class SubmitClickListener extends ThrottledClickListener {
    final NoticeReceiptActivity activity;

    SubmitClickListener(NoticeReceiptActivity activity) {
        // The interval of 500 passed to ThrottledClickListener keeps rapid repeat taps from
        // opening the popup again.
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        // 弹出删除回执的确认框
        activity.showDeletePopup();
    }
}
