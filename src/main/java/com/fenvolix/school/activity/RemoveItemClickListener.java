/*
 * Removes one receipt option when its delete control is tapped: the option's CountEditText is read
 * from the tapped view's tag, taken out of the container and out of the activity's optionEditTexts
 * list, and the remaining option hints are renumbered.
 */
package com.fenvolix.school.activity;

import android.view.View;

import com.prirarix.whistle.common.widget.CountEditText;

/**
 * 删除选项点击监听器 - 从表单中移除选项并刷新界面
 */
final class RemoveItemClickListener implements View.OnClickListener {
    final NoticeReceiptActivity activity;

    RemoveItemClickListener(NoticeReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The delete view must carry its CountEditText as tag; when the tag is null, removal from
        // optionEditTexts is skipped.
        CountEditText editText = (CountEditText) v.getTag();
        // 从表单中移除选项并刷新界面
        activity.receiptOptContainer.removeView(editText);
        if (editText != null) {
            activity.optionEditTexts.remove(editText.editText);
        }
        // 选项少于8个时，添加新按钮可见
        if (activity.receiptOptContainer.getChildCount() < 8) {
            // Fewer than 8 children shows the add button again, e.g. removing one of 8 options
            // leaves 7 and the button reappears.
            activity.addNewReceiptButton.setVisibility(View.VISIBLE);
        }
        // 重新编号剩余选项
        activity.refreshOptionHints();
    }
}
