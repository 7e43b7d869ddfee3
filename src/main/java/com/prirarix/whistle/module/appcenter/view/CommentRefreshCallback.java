/*
 * Reloads the first page of comments. It resets commentOffset to the page size, sets hasMore from
 * the total, refreshes the statistics and the header rating, and disables the write button if the
 * user has commented. It then replaces commentData with the new page. Failures are handled only
 * after the network check: status 408 sets loading view state 2, and other statuses dismiss the
 * loading view and show the message.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.GetAppCommentListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class CommentRefreshCallback extends LoadingResponseCallback {
    final AppCommentFragment fragment;

    CommentRefreshCallback(AppCommentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(HttpTask task) {
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.isOk()) {
            GetAppCommentListResultBean data = (GetAppCommentListResultBean) dataObject.getData();
            // Assigned rather than added to, since a refresh starts the list over.
            fragment.commentOffset = data.getList_data().size();
            fragment.ratingTotal = data.getTotal();
            fragment.hasRatingLoaded = fragment.hasRatingLoaded;
            fragment.footerProgress.setProgressVisibility(View.GONE);
            // This uses the same 20-item threshold as the first load in AppCommentListCallback.
            if(fragment.ratingTotal <= 20) {
                fragment.footerProgress.setTipText(R.string.no_more);
                fragment.hasMore = false;
            } else {
                fragment.footerProgress.setTipText(R.string.up_refresh_more);
                fragment.hasMore = true;
            }
            if (data.getStatistics() != null) {
                fragment.showRatingStatistics(data.getStatistics());
                // Rounds the average up to the nearest half star; e.g. 3.2 doubles to 6.4, ceil
                // gives 7, and halving gives 3.5.
                fragment.appRating.setRating((float) (Math.ceil(data.getStatistics().getAverage() * 2) / 2));
            }
            if (data.getIscomment() == 1) {
                fragment.writeCommentView.setText(R.string.is_commented);
                fragment.writeCommentView.setTextColor(fragment.commendColors);
                fragment.writeCommentView.setEnabled(false);
            }

            // Clearing before bindComments makes the refresh replace the old comments instead of
            // appending to them.
            fragment.commentData.clear();
            fragment.bindComments(data.getList_data());
            fragment.notifyCommentsChanged();
            fragment.activity.dismissLoadingView();
        } else {
            // Failure handling runs only when checkNetworkWithToast returns true.
            if (WhistleUtils.checkNetworkWithToast(fragment.activity, ((IphoneTitleBarActivity) fragment.activity).getAnanLoadingView())){
                if (dataObject.getStatus() == 408){
                    fragment.activity.setLoadingViewState(2);
                } else {
                    fragment.activity.dismissLoadingView();
                    ToastUtils2.makeText(dataObject.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
