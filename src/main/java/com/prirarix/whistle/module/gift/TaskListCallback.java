package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.ScoreList;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.List;

/**
 * Handles one page of income tasks for the score list.
 */
final class TaskListCallback extends ResponseCallback {
    final ScoreListFragment fragment;

    TaskListCallback(ScoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        // The loading view is hidden whatever the outcome.
        fragment.loadingView.dismiss();
        DataObject dataObject = (DataObject) httpTask.data;
        if (dataObject.isOk()) {
            List<ScoreList.TaskListBean> task_list = ((ScoreList) dataObject.getData()).getTask_list();
            // The empty state appears only when nothing has been loaded at all. An empty later
            // page takes the other branch with size 0, so hasMore becomes false.
            if (CollectionUtils.isEmpty(task_list) && CollectionUtils.isEmpty(fragment.dataList)) {
                fragment.hasMore = false;
                fragment.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
                fragment.loadingView.setEmptyText(R.string.do_not_have_any_income);
                fragment.loadingView.setState(0);
            } else {
                // a full page of 45 items means there may be more to load
                boolean hasMore = task_list.size() == 45;
                // Example: 44 items end paging, while exactly 45 allow one more request, which may
                // come back empty.
                fragment.hasMore = hasMore;
                ScoreListFragment.appendTasks(fragment, task_list);
            }
            // Tells the list whether to wait for another load or to show the no-more footer, after
            // both the empty and the append branches.
            if (fragment.hasMore) {
                fragment.listView.finishLoading();
            } else {
                fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }
        } else {
            // On failure the toast text is fixed, and load-more state is ended only when rows
            // already exist.
            MyScoreActivity activity = fragment.activity;
            ToastUtils2.show("加载失败，请稍后重试!");
            if (!CollectionUtils.isEmpty(fragment.dataList)) {
                fragment.listView.finishLoading();
            }
        }
    }
}
