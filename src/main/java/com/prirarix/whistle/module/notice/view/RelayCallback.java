/*
 * Handles the reply to a relay request from the collected list. Each response closes the
 * fragment's loading dialog, if one exists, after the base handling, and a success shows a
 * relay-success toast.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class RelayCallback extends LoadingResponseCallback {

    final MyCollectedNoticeFragment fragment;

    RelayCallback(MyCollectedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpTask task) {
        super.onResponse(task);
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(HttpTask task) {
        ToastUtils2.show(fragment.activity, R.string.notice_relay_sucess);
    }
}
