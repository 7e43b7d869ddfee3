package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;

import java.util.Comparator;

final class NoticeTimeComparator implements Comparator {
    final MySentNoticeFragment fragment;

    NoticeTimeComparator(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        NoticeBean notice = (NoticeBean) obj;
        NoticeBean notice1 = (NoticeBean) obj1;
        long l = notice.getSend_time();
        long l1 = notice1.getSend_time();
        // Sorts by send_time, newest first. Example: 200 against 100 gives -1, so the 200 notice
        // comes first.
        return l > l1 ? -1 : l != l1 ? 1 : 0;
    }
}
