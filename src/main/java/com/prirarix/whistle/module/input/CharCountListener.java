/*
 * Keeps ContentInputActivity's counter showing the remaining character count after each change, in
 * red when the count is negative and in the hint color otherwise. CommitClickListener later parses
 * this text to reject over-long input.
 */
package com.prirarix.whistle.module.input;

import com.prirarix.whistle.R;
import com.prirarix.whistleui.AnanEditText;

final class CharCountListener implements AnanEditText.CharChangeListener {
    final ContentInputActivity activity;

    CharCountListener(ContentInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCharChanged(int remain) {
        if (remain < 0) {
            activity.numberTip.setTextColor(activity.getResources().getColor(R.color.time_count_red));
        } else {
            activity.numberTip.setTextColor(activity.getResources().getColor(R.color.comment_edit_hint));
        }
        // 提示框
        activity.numberTip.setText("" + remain);
    }
}
