package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.UnReceiptOptInfoList;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

/**
 * How many people chose one receipt option; a failure counts as -1.
 */
final class ReceiptOptCountCallback extends ResponseCallback {
    final ReceiptOptFragment fragment;
    final int index;

    ReceiptOptCountCallback(ReceiptOptFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onResponse(HttpTask task) {
        DataObject result = (DataObject) task.data;
        fragment.onCountLoaded(index, result.isOk() ? ((UnReceiptOptInfoList) result.getData()).getCount() : -1);
    }
}
