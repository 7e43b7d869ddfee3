/*
 * Orders NoticeBean objects newest first by send time; compare never reads the held fragment.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;

import java.util.Comparator;

final class NoticeTimeComparator implements Comparator {
    final MySentNoticeFragment fragment;

    NoticeTimeComparator(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object o, Object other) {
        NoticeBean notice = (NoticeBean) o;
        NoticeBean otherNotice = (NoticeBean) other;
        long time = notice.getSend_time();
        long otherTime = otherNotice.getSend_time();
        // Later times sort first: 200 against 100 gives -1, 100 against 200 gives 1, and equal
        // gives 0; explicit comparisons avoid the overflow of casting a long difference to int.
        return time > otherTime ? -1 : time != otherTime ? 1 : 0;
    }
}
