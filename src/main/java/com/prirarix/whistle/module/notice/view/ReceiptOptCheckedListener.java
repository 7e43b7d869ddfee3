/*
 * Records which receipt option was picked and enables the confirm button. When wInfoOpened is
 * true, the group alternates option buttons and edit fields. The chosen child index is halved to
 * get the option number, and only the field right after the button is shown. Otherwise the child
 * index is the option number directly.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prirarix.whistle.common.entity.ReceiptOptBean;

final class ReceiptOptCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final NoticeDetailActivity activity;
    final ReceiptOptBean receiptOpt;

    ReceiptOptCheckedListener(NoticeDetailActivity activity,
                              ReceiptOptBean receiptOpt) {
        this.activity = activity;
        this.receiptOpt = receiptOpt;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group,
                                       @IdRes int id) {
        // The index is taken from receiptOptionGroup, so group must be that same RadioGroup.
        RadioButton radioButton = (RadioButton) (group
            .findViewById(id));
        activity.receiptConfirmButton
            .setEnabled(true);
        int index = activity.receiptOptionGroup
            .indexOfChild(radioButton);
        if (receiptOpt
            .wInfoOpened()) {
            // 每个选项后面跟一个输入框，先全部隐藏
            for (int i = 0; i < activity.receiptOptionGroup
                .getChildCount(); i++) {
                // Odd indexes hold the edit fields, so all fields are hidden before one is shown.
                if ((i % 2) == 1) {
                    activity.receiptOptionGroup.getChildAt(i)
                        .setVisibility(View.GONE);
                }
            }
            // Example: the button at index 4 is option "2", and its field sits at index 5.
            activity.defaultReceiptOpt = "" + index / 2;
            ((EditText) (activity.receiptOptionGroup
                .getChildAt(index + 1)))
                .setVisibility(View.VISIBLE);
            // replyText takes whatever the field already holds at the moment of switching.
            activity.replyText = ((EditText) (activity.receiptOptionGroup
                .getChildAt(index + 1))).getText()
                .toString().trim();
        } else
            activity.defaultReceiptOpt = String.valueOf(index);
    }
}
