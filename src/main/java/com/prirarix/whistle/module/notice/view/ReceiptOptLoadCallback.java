package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UnReceiptOptInfoList;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.List;

/**
 * One page (45) of the people who chose an option: they are added to the list, which then offers
 * more only after a full page; with nobody at all the empty state shows.
 */
final class ReceiptOptLoadCallback extends LoadingResponseCallback {
    final NoticeReceiptReplyListActivity activity;

    ReceiptOptLoadCallback(NoticeReceiptReplyListActivity activity, WhistleLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        super.onSuccess(task);
        List<UserBean> users = ((UnReceiptOptInfoList) ((DataObject) task.data).getData()).getOpt_user_list();
        if (users != null) {
            NoticeReceiptReplyListActivity.addReceiptUsers(activity, users);
        }
        activity.listView.finishLoading();
        if (users == null || users.size() < 45) {
            activity.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        } else {
            activity.listView.showLoadMore();
        }
        if (activity.items.isEmpty()) {
            activity.actLoadingView.setEmptyText(R.string.notice_receipt_reply_is_null);
            activity.setLoadingViewState(0);
        }
    }

    @Override
    public final void onFailure(HttpTask task) {
        super.onFailure(task);
        activity.listView.finishLoading();
    }
}
