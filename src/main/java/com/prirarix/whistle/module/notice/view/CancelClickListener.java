package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * The title bar's cancel: with unsaved input the save-or-discard sheet opens, else the screen
 * closes.
 */
final class CancelClickListener implements View.OnClickListener {
    final NoticePublishActivity activity;

    CancelClickListener(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WhistleUtils.hideSoftInput(activity.context);
        if (activity.hasUnsavedChanges()) {
            NoticePublishActivity.openExitPopup(activity, activity);
        } else {
            activity.finish();
        }
    }
}
