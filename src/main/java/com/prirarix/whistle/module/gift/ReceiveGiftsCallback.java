/*
 * Applies one page of received gifts from the server to a MyGiftsFragment. On an OK result it
 * either fills the list or shows the empty state, decides whether more pages exist and sets the
 * list footer. On any other result it shows a toast and keeps whatever is already displayed.
 */
package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.ReceiveGiftList;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.List;

/**
 * 接收礼品列表的回调
 */
final class ReceiveGiftsCallback extends ResponseCallback {
    final MyGiftsFragment fragment;

    ReceiveGiftsCallback(MyGiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpTask task) {
        // The loading view is dismissed before the result is checked, so it also goes away on
        // failure.
        fragment.loadingView.dismiss();
        DataObject dataObj = (DataObject) task.data;
        if (dataObj.isOk()) {
            ReceiveGiftList data = (ReceiveGiftList) dataObj.getData();
            List<ReceiveGiftList.ReceiveGiftBean> receiveList = data.getRecv_list();

            // The empty state appears only when both this page and the existing list are empty. An
            // empty later page falls to the else branch and simply ends paging.
            if (CollectionUtils.isEmpty(receiveList) && CollectionUtils.isEmpty(fragment.dataList)) {
                fragment.hasMore = false;
                fragment.loadingView.setEmptyText(R.string.do_not_have_any_received_gifts);
                fragment.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
                fragment.loadingView.setState(0);
            } else {
                // Only a full page of 45 items means another page may follow: 45 items keep
                // load-more going, while 30 items end it.
                fragment.hasMore = (receiveList.size() == 45);
                fragment.appendGifts(receiveList);
            }
            if (fragment.hasMore) {
                fragment.listView.finishLoading();
            } else {
                fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }
        } else {
            MyGiftsActivity activity = fragment.activity;
            ToastUtils2.show("加载失败，请稍后重试!");
            // When nothing has been loaded yet, the list's loading state is left as it is after
            // the toast.
            if (!CollectionUtils.isEmpty(fragment.dataList)) {
                fragment.listView.finishLoading();
            }
        }
    }
}
