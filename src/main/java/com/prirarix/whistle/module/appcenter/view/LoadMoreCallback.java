/*
 * Handles the response of a load-more request started by LoadMoreScrollListener, appending the
 * returned page to the fragment's appList. On success it refreshes totalCount and advances
 * loadedCount by the page size. From those two values it decides whether another page may be
 * requested, then notifies the adapter and posts an AddAppsRunnable to hand the page to the list
 * holder's adapter. On failure it turns paging back on, so the next idle scroll at the bottom
 * tries again.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.AppLogger;

import java.util.List;

final class LoadMoreCallback extends ResponseCallback {
    final LoadMoreScrollListener scrollListener;

    LoadMoreCallback(final LoadMoreScrollListener loadMoreScrollListener) {
        this.scrollListener = loadMoreScrollListener;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        DataObject dataObject = (DataObject) httpTask.data;
        if (dataObject.isOk()) {
            GetAllSchoolAppResultBean getAllSchoolAppResultBean = (GetAllSchoolAppResultBean) dataObject.getData();
            // totalCount is taken from every response, so a changed server total moves the point
            // where paging stops.
            this.scrollListener.fragment.totalCount = getAllSchoolAppResultBean.getTotal();
            List<AppBean> listData = getAllSchoolAppResultBean.getList_data();
            AppLogger.debug("devtag", this.scrollListener.fragment.describeHolder(this.scrollListener.fragment.listHolder) + "total=" + getAllSchoolAppResultBean.getTotal() + "   current=" + this.scrollListener.fragment.loadedCount);
            this.scrollListener.fragment.appList.addAll(listData);
            // Example: loadedCount 20 plus a page of 20 gives 40. Against a total of 45, paging
            // stays on and the footer keeps pull_up_more.
            this.scrollListener.fragment.loadedCount = this.scrollListener.fragment.loadedCount + listData.size();
            if (this.scrollListener.fragment.loadedCount < this.scrollListener.fragment.totalCount) {
                this.scrollListener.fragment.canLoadMore = true;
                this.scrollListener.fragment.footerView.setVisibility(View.VISIBLE);
                this.scrollListener.fragment.footerView.setText(R.string.pull_up_more);
            } else {
                this.scrollListener.fragment.canLoadMore = false;
                // Once everything is loaded, no_more is shown only if the list can scroll
                // vertically. Otherwise the footer's text and visibility are left unchanged.
                if (this.scrollListener.fragment.layoutManager.canScrollVertically()) {
                    this.scrollListener.fragment.footerView.setText(R.string.no_more);
                    this.scrollListener.fragment.footerView.setVisibility(View.VISIBLE);
                }
            }
            this.scrollListener.fragment.recyclerAdapter.notifyDataSetChanged();
            this.scrollListener.fragment.listHolder.listView.post(new AddAppsRunnable(this, listData));
        } else {
            // The scroll listener cleared canLoadMore before sending the request, so a failure has
            // to set it again or paging would stay stopped.
            this.scrollListener.fragment.canLoadMore = true;
            this.scrollListener.fragment.footerView.setText(R.string.pull_up_more);
        }
    }
}
