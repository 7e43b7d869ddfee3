/*
 * Routes taps on the receipt screen's two add buttons to the owning NoticeReceiptActivity: the
 * template button hides the soft keyboard, opens the template dialog and reports event "033",
 * while the new-option button asks the activity to append an empty option input.
 */
package com.fenvolix.school.activity;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.fenvolix.school.R;

/**
 * 添加回执按钮点击监听器 - 添加回执模板或新选项
 */
final class AddReceiptClickListener extends ThrottledClickListener {
    final NoticeReceiptActivity activity;

    AddReceiptClickListener(NoticeReceiptActivity activity) {
        // The throttle value of 500 is handed to ThrottledClickListener, which forwards accepted
        // taps to onThrottledClick; taps on any other view id do nothing.
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_add_receipt_mould) {
            // 隐藏键盘
            WhistleUtils.hideSoftInput(activity);
            // 添加回执模板视图
            activity.showMouldDialog();
            // 添加预设模板时上传统计
            EventReporter.countEventWithParams(activity, "033", EventReporter.domainParams());
        } else if (viewId == R.id.btn_add_new_receipt) {
            // 添加新的选项输入框
            activity.addEmptyOption();
        }
    }
}
