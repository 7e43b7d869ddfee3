/*
 * Saves the receipt. It returns the JSON from buildReceiptOptJson under the same extra key that
 * NoticeReceiptActivity reads on start, adds a mark flag and finishes. When option 1 or 2 is blank
 * it only shows a toast, and the screen stays open.
 */
package com.fenvolix.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class SaveReceiptClickListener extends ThrottledClickListener {

    final NoticeReceiptActivity receiptActivity;

    SaveReceiptClickListener(NoticeReceiptActivity activity) {
        super(500);
        this.receiptActivity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        if (receiptActivity.hasRequiredOptions()) {

            String receiptOptJson = receiptActivity.buildReceiptOptJson();

            Intent intent = new Intent();
            intent.putExtra("key_notice_receipt_opt_json", receiptOptJson);
            intent.putExtra("key_notice_mark_receipt_flag", 2);
            receiptActivity.setResult(Activity.RESULT_OK, intent);
            receiptActivity.finish();
        } else {
            receiptActivity.showToast("回执功能需设置选项1、2内容后保存");
        }
    }
}
