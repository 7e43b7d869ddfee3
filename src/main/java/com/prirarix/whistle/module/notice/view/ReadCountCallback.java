package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

/**
 * Shows the read count by formatting the reply's read state count into the read_count string. The base
 * onSuccess runs first.
 */
final class ReadCountCallback extends LoadingResponseCallback {
    final NoticeDetailActivity activity;

    ReadCountCallback(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask response) {
        super.onSuccess(response);
        DataObject dataObject = (DataObject) response.data;
        activity.readCountView
            .setText(activity.application.getString(R.string.read_count,
                                                    ((MsgReadState) dataObject.getData()).getCount()));
    }
}
