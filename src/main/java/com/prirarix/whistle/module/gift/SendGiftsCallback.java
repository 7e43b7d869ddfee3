/*
 * Mirrors the received-gifts handling for the sent tab. A page of sent gifts either fills the
 * MyGiftsFragment list or, when nothing has been sent at all, switches the loading view to an
 * empty state with its own text. Paging continues only after a full page.
 */
package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.ReceiveGiftList;
import com.prirarix.whistle.common.entity.SendGiftList;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.List;

/**
 * 赠送礼品列表的回调
 */
final class SendGiftsCallback extends ResponseCallback {
    final MyGiftsFragment fragment;

    SendGiftsCallback(MyGiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpTask task) {
        // The loading view is dismissed before the result is inspected, so both success and
        // failure remove it.
        fragment.loadingView.dismiss();
        DataObject dataObj = (DataObject) task.data;
        if (dataObj.isOk()) {
            SendGiftList data = (SendGiftList) dataObj.getData();
            List<ReceiveGiftList.ReceiveGiftBean> sendList = data.getSend_list();

            // Both conditions must hold, so an empty page on top of earlier rows is not treated as
            // having no sent gifts.
            if (CollectionUtils.isEmpty(sendList) && CollectionUtils.isEmpty(fragment.dataList)) {
                fragment.hasMore = false;
                fragment.loadingView.setEmptyText(R.string.do_not_have_any_sent_gifts);
                fragment.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
                fragment.loadingView.setState(0);
            } else {
                // 45 is the full-page mark: 45 returned items set hasMore, and anything fewer,
                // including 0, clears it and shows the no-more footer.
                fragment.hasMore = (sendList.size() == 45);
                fragment.appendGifts(sendList);
            }
            if (fragment.hasMore) {
                fragment.listView.finishLoading();
            } else {
                fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }
        } else {
            MyGiftsActivity activity = fragment.activity;
            ToastUtils2.show("加载失败，请稍后重试!");
            // finishLoading is called only when rows already exist, so an empty list keeps its
            // current loading view state.
            if (!CollectionUtils.isEmpty(fragment.dataList)) {
                fragment.listView.finishLoading();
            }
        }
    }
}
