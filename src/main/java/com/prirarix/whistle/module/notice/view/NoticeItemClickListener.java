/*
 * Opens NoticeDetailActivity for one received notice, passing the notice as Gson JSON under
 * "message" together with canStore set to true.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class NoticeItemClickListener extends ThrottledClickListener {
    final MyReceivedNoticeFragment fragment;
    final NoticeBean notice;

    NoticeItemClickListener(MyReceivedNoticeFragment fragment, NoticeBean notice) {
        // Passes 1000 to ThrottledClickListener as its throttle argument; taps arrive here through
        // onThrottledClick, not onClick.
        super(1000);
        this.fragment = fragment;
        this.notice = notice;
    }

    @Override
    public final void onThrottledClick(View view) {
        final Intent intent = new Intent(fragment.context, NoticeDetailActivity.class);
        intent.putExtra("message", WhistleUtils.gson.toJson(notice));
        intent.putExtra("canStore", true);
        fragment.context.startActivity(intent);
    }
}
