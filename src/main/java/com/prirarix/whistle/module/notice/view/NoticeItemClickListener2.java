/*
 * Opens the notice detail screen for a collected notice, passing the whole notice as Gson JSON
 * plus a flag saying it came from the collected list.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class NoticeItemClickListener2 extends ThrottledClickListener{

    final MyCollectedNoticeFragment fragment;
    final NoticeBean notice;

    NoticeItemClickListener2(MyCollectedNoticeFragment fragment, NoticeBean notice) {
        // 1000 is handed to ThrottledClickListener, which decides when onThrottledClick is called.
        super(1000);
        this.fragment = fragment;
        this.notice = notice;
    }

    @Override
    public void onThrottledClick(View v) {
        Intent intent = new Intent(fragment.activity, NoticeDetailActivity.class);
        String message = WhistleUtils.GSON.toJson(notice);
        intent.putExtra("message", message);
        intent.putExtra("from_collect_list", true);
        fragment.startActivity(intent);
    }
}
