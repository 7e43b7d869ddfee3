/*
 * Handles the server reply for the user's sent notices. On success it passes the msg_info list to
 * MySentNoticeFragment.postNoticeList; otherwise it shows a toast for the failed load. Either way
 * it then stops the list's loading footer and the pull-to-refresh spinner, so neither is left
 * running after an error.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.MySendNoticeList;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class MySentNoticeHttpCallback extends LoadingResponseCallback {
    final MySentNoticeFragment fragment;

    MySentNoticeHttpCallback(MySentNoticeFragment MySentNoticeFragment) {
        this.fragment = MySentNoticeFragment;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        // A null task or a payload that is not ok shows the load failure. Otherwise the msg_info
        // list goes to postNoticeList.
        if (httpTask == null || !((DataObject) httpTask.data).isOk()) {
            ToastUtils2.show(this.fragment.getContext(), R.string.network_data_get_failed);
        } else {
            this.fragment.postNoticeList(((MySendNoticeList) ((DataObject) httpTask.data).getData()).getMsg_info());
        }
        // This runs after both branches, so the fragment's listView and refreshLayout must already
        // exist when the reply arrives.
        this.fragment.listView.finishLoading();
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
