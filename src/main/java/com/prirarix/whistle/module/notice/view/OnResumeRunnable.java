package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.PreferenceCache;

/**
 * Points the user once at the read-mark and receipt tool, above its button.
 */
final class OnResumeRunnable implements Runnable {
    final NoticePublishActivity activity;

    OnResumeRunnable(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && !PreferenceCache.getBoolean("is_show_notice_tool_guide_receipt", false)) {
            NoticePublishActivity.showToolGuidePopup(activity, activity.markReceiptButton,
                    R.string.notice_publish_tool_guide_receipt_text);
            PreferenceCache.putBoolean("is_show_notice_tool_guide_receipt", true);
        }
    }
}
