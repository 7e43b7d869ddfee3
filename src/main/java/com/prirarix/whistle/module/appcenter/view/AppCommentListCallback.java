/*
 * Handles the first page of an app's comment list. It stores the total and the page size in the
 * fragment and decides whether more pages exist. It disables the write-comment button if the user
 * has already commented, shows the rating statistics, and then fills and attaches the list
 * adapter. Failures with status 408 or 404 go to the base loading callback; any other status sets
 * the activity's loading view state 2 and shows the server message.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppCommentBean;
import com.prirarix.whistle.common.entity.GetAppCommentListResultBean;
import com.prirarix.whistle.common.entity.StatisticsInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.List;

final class AppCommentListCallback extends LoadingResponseCallback {
    final AppCommentFragment fragment;

    AppCommentListCallback(AppCommentFragment fragment, WhistleLoadingView loadingView, boolean showDialog) {
        super(loadingView, showDialog);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        DataObject dataObject = (DataObject) task.data;
        GetAppCommentListResultBean data = (GetAppCommentListResultBean) dataObject.getData();
        fragment.hideLoading();
        int ratingTotal = data.getTotal();
        List<AppCommentBean> mCommentList = data.getList_data();
        StatisticsInfo mStatisticsInfo = data.getStatistics();
        fragment.ratingTotal = ratingTotal;
        fragment.hasRatingLoaded = fragment.hasRatingLoaded;
        // A total of 20 or less means the first page already holds everything, so the footer
        // spinner is hidden, the tip switches to "no more" and hasMore is cleared.
        if (ratingTotal == 0 || ratingTotal <= 20) {
            fragment.footerProgress.setProgressVisibility(View.GONE);
            fragment.footerProgress.setTipText(R.string.no_more);
            fragment.hasMore = false;
        }
        if (data.getIscomment() == 1){ // 是否已经评论过
            fragment.writeCommentView.setText(R.string.is_commented);
            fragment.writeCommentView.setTextColor(fragment.commendColors);
            fragment.writeCommentView.setEnabled(false);
        }
        // commentOffset counts the comments loaded so far, and CommentLoadMoreCallback later
        // compares it with ratingTotal; e.g. 0 plus a page of 20 gives 20.
        fragment.commentOffset += mCommentList.size();
        if (mStatisticsInfo != null) {
            fragment.showRatingStatistics(mStatisticsInfo);
        }
        // The list data is built before the adapter is set and the layout listener is registered,
        // so the first layout pass already sees the full item count.
        fragment.initCommentList(mCommentList);
        fragment.commentList.setAdapter(fragment.commentAdapter);
        fragment.commentList.getViewTreeObserver().addOnGlobalLayoutListener(new CommentLayoutListener(this));
        fragment.notifyCommentsChanged();
        // The base callback runs last, after the list is in place.
        super.onSuccess(task);
    }

    @Override
    public final void onFailure(HttpTask task) {
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.getStatus() != 408 && dataObject.getStatus() != 404){
            fragment.activity.setLoadingViewState(2);
            ToastUtils2.makeText(dataObject.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            super.onFailure(task);
        }
    }
}
