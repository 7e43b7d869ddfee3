/*
 * Sorts sent-notice row maps newest first by the send time of the NoticeBean each map holds under
 * "msg".
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;

import java.util.Comparator;
import java.util.Map;

final class SentNoticeMapTimeComparator implements Comparator {
    final MySentNoticeFragment fragment;

    SentNoticeMapTimeComparator(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object leftmap, Object rightmap) {
        NoticeBean leftnotice = (NoticeBean) ((Map<String, Object>) leftmap).get("msg");
        NoticeBean rightnotice = (NoticeBean) ((Map<String, Object>) rightmap).get("msg");
        long lefttime = leftnotice.getSend_time();
        long righttime = rightnotice.getSend_time();
        // Left 500 against right 300 gives -1, putting left first, and equal times give 0. A map
        // with no "msg" entry throws NullPointerException.
        return lefttime > righttime ? -1 : lefttime == righttime ? 0 : 1;
    }
}
