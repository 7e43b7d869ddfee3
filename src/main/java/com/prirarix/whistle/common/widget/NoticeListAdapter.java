package com.prirarix.whistle.common.widget;

import android.content.Context;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.adapter.MultiTypeAdapter;
import com.prirarix.whistle.module.notice.view.AppReviewReplyItemDelegate;

import java.util.List;

/** The system messages list: each message drawn by the renderer of its kind (app review replies). */
public class NoticeListAdapter extends MultiTypeAdapter<NoticeBean> {

    public NoticeListAdapter(Context context, List<NoticeBean> messages) {
        super(context, messages);
        addItemRenderer(new AppReviewReplyItemDelegate(context));
    }
}
