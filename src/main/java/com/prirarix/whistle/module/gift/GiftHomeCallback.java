package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.entity.GiftHomeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

final class GiftHomeCallback extends ResponseCallback {
    final GiftPresenterBase presenter;

    GiftHomeCallback(GiftPresenterBase giftPresenterBase) {
        this.presenter = giftPresenterBase;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        DataObject dataObject = (DataObject) httpTask.data;
        // A successful response is passed on as a GiftHomeBean. Any other response shows the load
        // failure state and no data.
        if (dataObject.isOk()) {
            ((GiftHomeView) this.presenter.view).showHome((GiftHomeBean) dataObject.getData());
        } else {
            ((GiftHomeView) this.presenter.view).showNetworkError();
        }
    }
}
