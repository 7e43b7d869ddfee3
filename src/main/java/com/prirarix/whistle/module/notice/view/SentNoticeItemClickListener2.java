/*
 * Opens SendedNoticeDetailActivity for a tapped sent notice. The NoticeBean under the item map's
 * "msg" key is sent as Gson JSON under "message", with isMine true, and then an analytics event is
 * counted. The base listener is built with 1000, a larger throttle value than the share button's
 * 500.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.HashMap;

final class SentNoticeItemClickListener2 extends ThrottledClickListener {
    final MySentNoticeFragment fragment;
    final HashMap extras;

    SentNoticeItemClickListener2(MySentNoticeFragment fragment, HashMap hashMap) {
        super(1000);
        this.fragment = fragment;
        this.extras = hashMap;
    }

    @Override
    public final void onThrottledClick(View view) {
        Intent intent = new Intent(fragment.activity, SendedNoticeDetailActivity.class);
        NoticeBean noticeBean = (NoticeBean) this.extras.get("msg");
        intent.putExtra("message", WhistleUtils.gson.toJson(noticeBean));
        intent.putExtra("isMine", true);
        fragment.startActivity(intent);
        EventReporter.countEventWithParams(fragment.context, "047", EventReporter.domainParams());
    }
}
