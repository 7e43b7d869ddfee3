/*
 * Handles the response of a full app-list load for the page, replacing its list instead of
 * appending to it. On failure it stops any refresh spinner, clears isRefreshing, and then either
 * switches the activity's loading view to state 2 or dismisses it. On success it resets appList,
 * loadedCount and totalCount, and sets canLoadMore and the footer from whether items remain. It
 * then posts an UpdateAdapterRunnable so the list holder's adapter receives the same page.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.widget.Toast;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.List;

final class AppListLoadCallback extends ResponseCallback {
    final AllSchoolAppPage fragment;

    AppListLoadCallback(final AllSchoolAppPage page) {
        this.fragment = page;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        DataObject dataObject = (DataObject) httpTask.data;
        if (!dataObject.isOk()) {
            // The network toast appears only for a user-started refresh, so a failing background
            // load shows no toast here.
            if (this.fragment.isRefreshing && !WhistleUtils.isNetworkAvailable(this.fragment.context)) {
                ToastUtils2.makeText(this.fragment.context, R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
            }
            if (this.fragment.isRefreshing) {
                this.fragment.swipeRefreshLayout.setRefreshing(false);
            }
            this.fragment.isRefreshing = false;
            if (WhistleUtils.isNetworkAvailable(this.fragment.context)) {
                // With the network up, status 408 leaves the loading view in state 2 and returns
                // without showing the server message. Any other failure shows the message and
                // dismisses the loading view.
                if (dataObject.getStatus() == 408) {
                    this.fragment.activity.setLoadingViewState(2);
                    return;
                }
                ToastUtils2.show(dataObject.getMsg());
                this.fragment.activity.dismissLoadingView();
            } else {
                this.fragment.activity.dismissLoadingView();
            }
        } else {
            GetAllSchoolAppResultBean getAllSchoolAppResultBean = (GetAllSchoolAppResultBean) dataObject.getData();
            this.fragment.totalCount = getAllSchoolAppResultBean.getTotal();
            List<AppBean> listData = getAllSchoolAppResultBean.getList_data();
            // A null list is handled like a failure: the loading view goes to state 2 and the
            // page's contents stay as they were, though totalCount has already been updated above.
            if (listData == null) {
                this.fragment.activity.setLoadingViewState(2);
                return;
            }
            // loadedCount is the offset for the next load-more request, so it has to match the
            // list that replaces appList here.
            this.fragment.loadedCount = listData.size();
            this.fragment.appList.clear();
            this.fragment.appList.addAll(listData);
            this.fragment.recyclerAdapter.notifyDataSetChanged();
            this.fragment.setRecyclerList();
            // Example: a total of 45 with 20 loaded keeps canLoadMore true and shows pull_up_more.
            // A total of 20 with 20 loaded turns paging off and shows no_more.
            if (this.fragment.appList.size() < this.fragment.totalCount) {
                this.fragment.canLoadMore = true;
                this.fragment.footerView.setVisibility(View.VISIBLE);
                this.fragment.footerView.setText(R.string.pull_up_more);
            } else {
                this.fragment.canLoadMore = false;
                this.fragment.footerView.setText(R.string.no_more);
                this.fragment.footerView.setVisibility(View.VISIBLE);
            }
            // Only a load that is not a swipe refresh jumps back to the first item.
            if (!this.fragment.isRefreshing) {
                this.fragment.layoutManager.scrollToPosition(0);
            }
            // An empty page shows loading state 0 instead of hiding the loading area.
            if (listData.size() <= 0) {
                this.fragment.setLoadingState(0);
            } else {
                this.fragment.hideLoading();
            }
            this.fragment.activity.dismissLoadingView();
            // isRefreshing is cleared only after the steps above that read it.
            if (this.fragment.isRefreshing) {
                this.fragment.swipeRefreshLayout.setRefreshing(false);
            }
            this.fragment.isRefreshing = false;
            this.fragment.listHolder.listView.post(new UpdateAdapterRunnable(this, listData));
        }
    }
}
