/*
 * Posted by NoticeListProcessor to the application's main handler. It empties the fragment's
 * sentNotices, then reports the full count together with only the first page.
 */
package com.prirarix.whistle.module.notice.view;

import java.util.List;

final class NoticeListUpdater implements Runnable {
    final List notices;
    final List visibleNotices;
    final NoticeListProcessor processor;

    NoticeListUpdater(NoticeListProcessor processor, List notices, List visibleNotices) {
        this.processor = processor;
        this.notices = notices;
        this.visibleNotices = visibleNotices;
    }

    @Override
    public final void run() {
        this.processor.fragment.sentNotices.clear();
        this.processor.fragment.onNoticesLoaded(notices.size(), this.visibleNotices);
    }
}
