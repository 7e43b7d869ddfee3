/*
 * Handles the card-list response. A successful result goes to the fragment's onCardListLoaded. On
 * failure a toast is shown, and then the session's cached card list, if there is one, is loaded
 * the same way.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class CardListCallback extends ResponseCallback {
    final MainPageFragment owner;

    CardListCallback(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onResponse(HttpTask task) {
        String errorText;
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.isOk()) {
            this.owner.onCardListLoaded((CardListResultBean) dataObject.getData());
            return;
        }
        // Status 404 shows the network-unavailable string resource; every other failure shows a
        // fixed Chinese message.
        if (dataObject.getStatus() == 404) {
            errorText = this.owner.activity.getResources().getString(R.string.network_Unavailable);
        } else {
            errorText = "获取卡片数据失败！";
        }
        ToastUtils2.show(errorText);
        // A null cache leaves the cards as they are, with only the toast shown.
        CardListResultBean result = this.owner.application.sessionManager.loadCachedCardList();
        if (result != null) {
            this.owner.onCardListLoaded(result);
        }
    }
}
