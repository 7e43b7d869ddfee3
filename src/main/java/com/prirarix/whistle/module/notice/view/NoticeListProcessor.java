/*
 * MySentNoticeFragment builds this with the raw server list. run converts the list and replaces
 * the cache, then passes the full list and its first pageSize entries to NoticeListUpdater on the
 * main handler. Message content comes only from cached notices with the same msg_id.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.MySendNoticeBean;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.CollectionUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converts sent-notice beans into NoticeBeans and replaces the stored sent notices. It then posts
 * the first page through application.mainHandler.
 */
final class NoticeListProcessor implements Runnable {
    final List notices;
    final MySentNoticeFragment fragment;

    NoticeListProcessor(MySentNoticeFragment fragment, List notices) {
        this.fragment = fragment;
        this.notices = notices;
    }

    @Override
    public final void run() {
        String title;
        Map<String, NoticeBean> cachedNotices = this.fragment.application.userDataManager.getCachedNotices();
        List<NoticeBean> noticeList = new ArrayList<>();
        for (MySendNoticeBean noticeBean : (List<MySendNoticeBean>) this.notices) {
            title = noticeBean.getTitle();
            try {
                // A title that fails to decode keeps its received form.
                title = URLDecoder.decode(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            noticeBean.setTitle(title);
            // Times are multiplied by 1000, seconds to milliseconds, so 1700000 becomes
            // 1700000000. The input beans are changed in place, so processing the same list twice
            // would multiply again.
            noticeBean.setCreate_time(noticeBean.getCreate_time() * 1000L);
            noticeBean.setSend_time(noticeBean.getSend_time() * 1000L);
            NoticeBean listNotice = new NoticeBean();
            listNotice.setMsg_id(noticeBean.getMsg_id());
            listNotice.setSend_time(noticeBean.getSend_time());
            listNotice.setCreate_time(noticeBean.getCreate_time());
            listNotice.setIsSendFlag(noticeBean.getIsSendFlag());
            listNotice.setTitle(noticeBean.getTitle());
            listNotice.setIsCancel(noticeBean.getIsCancel());
            listNotice.setMsg_type(noticeBean.getMsg_type());
            listNotice.setSend_uid(noticeBean.getSend_uid());
            listNotice.setIs_receipt(noticeBean.getIs_receipt());
            listNotice.setIs_authoritative(noticeBean.getIs_authoritative());
            // A count of -1 stands for a missing unread count, when the unRead list is empty or
            // its first entry is null.
            int count = -1;
            if (!CollectionUtils.isEmpty(noticeBean.getUnRead()) && noticeBean.getUnRead().get(0) != null) {
                count = noticeBean.getUnRead().get(0).getCount();
            }
            MsgReadState msgReadState = new MsgReadState();
            msgReadState.setUnread_count(count);
            msgReadState.setReceipted_count(noticeBean.getReceipted_count());
            msgReadState.setUnreceipt_count(noticeBean.getUnreceipt_count());
            msgReadState.setUpdate_time(System.currentTimeMillis());
            listNotice.setReadState(msgReadState);
            try {
                // If decoding fails, receipt_opt_json stays unset on the list notice.
                listNotice.setReceipt_opt_json(URLDecoder.decode(noticeBean.getReceipt_opt_json()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            noticeList.add(listNotice);
            NoticeBean cachedNotice = cachedNotices.get(noticeBean.getMsg_id());
            if (cachedNotice != null) {
                listNotice.setMsg_content(cachedNotice.getMsg_content());
            }
        }
        // Sorting comes before saving and paging, so the cache and the first page follow the same
        // order.
        this.fragment.sortNoticesInOrder(noticeList);
        // Clearing before saving replaces the stored set rather than merging into it.
        this.fragment.application.userDataManager.userCache.clearSentNotices();
        this.fragment.application.userDataManager.saveNotices(noticeList);
        this.fragment.totalCount = noticeList.size();
        List visibleNotices = new ArrayList();
        // With pageSize 20 and 45 notices, the first 20 are shown while totalCount is 45; with 12
        // notices, all 12 are shown. The entries are copied into visibleNotices rather than kept
        // as a subList view.
        if (noticeList.size() > this.fragment.pageSize) {
            visibleNotices.addAll(noticeList.subList(0, this.fragment.pageSize));
        } else {
            visibleNotices.addAll(noticeList);
        }
        this.fragment.application.mainHandler.post(new NoticeListUpdater(this, noticeList, visibleNotices));
    }
}
