/*
 * Handles each poll for the card scan result: a missing or failed answer schedules another poll
 * through the presenter's handler, and a real result goes to the view.
 */
package com.prirarix.whistle.module.my_card;

import com.prirarix.whistle.common.entity.CardResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;

final class CardResultCallback extends ResponseCallback {

    final QRCodePresenter presenter;

    CardResultCallback(QRCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(HttpTask task) {
        if (task.data == null || !((DataObject) task.data).isOk() || ((DataObject) task.data).getData() == null) {
            // 如果返回错误或没有返回数据，5秒后重新调用，直到返回数据
            // An answer that arrives after cancelRefresh starts no new poll.
            if (!presenter.cancelled) {
                // Message 1212 makes RetryHandler send the next result request, so polling repeats
                // every 5 seconds until data arrives or cancelRefresh runs.
                presenter.handler.sendEmptyMessageDelayed(1212, 5000);
            }
        } else {
            presenter.view.showResult((CardResultBean) ((DataObject) task.data).getData());
        }
    }
}
