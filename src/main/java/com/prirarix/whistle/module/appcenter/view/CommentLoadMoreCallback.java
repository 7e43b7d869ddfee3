/*
 * Handles each later page of comments. On success it updates the total and offset, appends the
 * page and refreshes the statistics. It then sets the footer tip by comparing the offset with the
 * total. On failure it resets the footer to the pull-up tip and shows the server message.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.GetAppCommentListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class CommentLoadMoreCallback extends ResponseCallback {
    final AppCommentFragment fragment;

    CommentLoadMoreCallback(AppCommentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(HttpTask task) {
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.isOk()) {
            GetAppCommentListResultBean data = (GetAppCommentListResultBean) dataObject.getData();
            fragment.ratingTotal = data.getTotal();
            // The offset grows by the page size; e.g. 20 loaded plus a page of 20 gives 40, which
            // against a total of 35 selects "no more".
            fragment.commentOffset += data.getList_data().size();
            fragment.bindComments(data.getList_data());
            fragment.notifyCommentsChanged();

            if (data.getStatistics() != null){
                fragment.showRatingStatistics(data.getStatistics());
            }

            fragment.footerProgress.setProgressVisibility(View.GONE);
            if (fragment.commentOffset >= fragment.ratingTotal) {
                fragment.footerProgress.setTipText(R.string.no_more);
                // This return skips the hasMore assignment below, so once all comments are loaded
                // hasMore keeps its earlier value.
                return;
            } else {
                fragment.footerProgress.setTipText(R.string.up_refresh_more);
            }
        } else {
            fragment.footerProgress.setProgressVisibility(View.GONE);
            fragment.footerProgress.setTipText(R.string.pull_up_more);
            ToastUtils2.makeText(dataObject.getMsg(), Toast.LENGTH_SHORT).show();
        }
        // Reached after a page that leaves more to load and after any failure, so both cases set
        // hasMore to true.
        fragment.hasMore = true;
    }
}
