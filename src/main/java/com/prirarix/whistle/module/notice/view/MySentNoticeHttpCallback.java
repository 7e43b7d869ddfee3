package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.MySendNoticeList;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class MySentNoticeHttpCallback extends LoadingResponseCallback {
    final MySentNoticeFragment fragment;

    MySentNoticeHttpCallback(MySentNoticeFragment MySentNoticeFragment) {
        this.fragment = MySentNoticeFragment;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        // A null task or a payload that is not ok shows the load failure. Otherwise the msg_info
        // list goes to processSentNotices.
        if (httpTask == null || !((DataObject) httpTask.data).isOk()) {
            this.fragment.showLoadFailed();
        } else {
            MySentNoticeFragment.processSentNotices( this.fragment,((MySendNoticeList) ((DataObject) httpTask.data).getData()).getMsg_info());
        }
        // The list footer and the swipe spinner are stopped on every outcome, so neither stays
        // stuck after a failure.
        this.fragment.listView.finishLoading();
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
