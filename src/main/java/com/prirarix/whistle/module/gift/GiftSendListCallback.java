package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.ReceiveGiftList;
import com.prirarix.whistle.common.entity.ScoreList;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.List;

/**
 * Handles one page of gifts sent (payments) for the score list. It follows the same rules as the
 * income list but reads getSend_list.
 */
final class GiftSendListCallback extends ResponseCallback {
    final ScoreListFragment fragment;

    GiftSendListCallback(ScoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        // The loading view is hidden whatever the outcome.
        fragment.loadingView.dismiss();
        DataObject dataObject = (DataObject) httpTask.data;
        if (dataObject.isOk()) {
            List<ReceiveGiftList.ReceiveGiftBean> send_list = ((ScoreList) dataObject.getData()).getSend_list();
            // The empty state appears only when nothing has been loaded yet. An empty later page
            // falls through with size 0 and sets hasMore to false.
            if (CollectionUtils.isEmpty(send_list) && CollectionUtils.isEmpty(fragment.dataList)) {
                fragment.hasMore = false;
                fragment.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
                fragment.loadingView.setEmptyText(R.string.do_not_have_any_payment);
                fragment.loadingView.setState(0);
            } else {
                // a full page of 45 items means there may be more to load
                boolean hasMore = send_list.size() == 45;
                // Example: 45 items keep paging open and 30 items close it.
                fragment.hasMore = hasMore;
                ScoreListFragment.appendSentGifts(fragment, send_list);
            }
            // Chooses between waiting for another load and showing the no-more footer.
            if (fragment.hasMore) {
                fragment.listView.finishLoading();
            } else {
                fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }
        } else {
            // On failure the toast is always shown, but load-more state is ended only if rows
            // exist.
            MyScoreActivity activity = fragment.activity;
            ToastUtils2.show("加载失败，请稍后重试!");
            if (!CollectionUtils.isEmpty(fragment.dataList)) {
                fragment.listView.finishLoading();
            }
        }
    }
}
