/*
 * Binds rows whose msg_type is 3 in the SystemMessagesActivity list: after the base renderer's
 * binding it sets the time label, title and first content line, then attaches long-click and click
 * handlers. The time label shows on the first row, or when the row above was sent at least three
 * minutes later, so the activity's messages list must follow the adapter's order, newest first.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.utils.MessageTimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.adapter.RecyclerViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 审核结果
 *
 */
public final class AppReviewReplyItemDelegate extends DefaultNoticeRenderer {
    SystemMessagesActivity activity;

    public AppReviewReplyItemDelegate(Context context) {
        // The context must be a SystemMessagesActivity or this cast throws; bindView reads that
        // activity's messages list.
        this.activity = (SystemMessagesActivity) context;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_system_message_app_review_reply;
    }

    @Override
    public final boolean isSelectable(NoticeBean item) {
        return item.getMsg_type() == 3;
    }

    @Override
    public final void bindView(RecyclerViewHolder holder, NoticeBean data, int position) {
        super.bindView(holder, data, position);

        // 消息发送日期time
        long sendTime = data.getSend_time();
        Date date = new Date(sendTime);
        String yearPattern = MessageTimeUtils.isThisYear(date) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        // Messages from today, yesterday or the day before show only HH:mm; older ones from this
        // year show MM-dd HH:mm, and ones from earlier years add the year.
        String pattern = MessageTimeUtils.isToday(date) || MessageTimeUtils.isYesterday(date)
                || MessageTimeUtils.isDayBeforeYesterday(date) ? "HH:mm" : yearPattern;
        String timeText = new SimpleDateFormat(pattern).format(Long.valueOf(sendTime));
        if (MessageTimeUtils.isYesterday(date)) {
            timeText = "昨天 " + timeText;
        } else if (MessageTimeUtils.isDayBeforeYesterday(date)) {
            timeText = "前天 " + timeText;
        }
        holder.setText(R.id.tv_message_time, timeText);
        boolean isShowTime;
        if (position > 0) {
            long current = data.getSend_time();
            long before = activity.messages.get(position - 1).getSend_time();
            // Positive when the row above is newer: for example 10:05:00 above and 10:00:00 here
            // gives 300000 ms, which is at least 180000 (three minutes), so the time shows.
            long bTime = before - current;
            isShowTime = bTime >= 180000;
        } else if (position == 0) {
            isShowTime = true;
        } else {
            isShowTime = false;
        }
        holder.setVisible(R.id.tv_message_time, isShowTime);

        // 标题
        holder.setText(R.id.tv_message_title, data.getTitle());

        // msg_content
        holder.setText(R.id.tv_message_content,
                WhistleUtils.gson.fromJson(data.getMsg_content(), NoticeContentBean.class).getMessage().get(0));
        
        holder.getView(R.id.content_view).setOnLongClickListener(new NoticeLongClickListener(this, position, data));
        holder.setOnClickListener(R.id.content_view, new AppDetailClickListener(this, data));

    }
}
