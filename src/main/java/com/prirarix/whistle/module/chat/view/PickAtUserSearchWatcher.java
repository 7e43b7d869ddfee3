/*
 * Filters the pick-user list as the search text changes. Non-empty text rebuilds searchUsers and
 * searchItems from activity.users, keeping each user whose name contains the text or whose pinyin
 * contains it ignoring case. Each item is built with the query passed to buildUserItem. Empty text
 * clears both lists, removes the list's empty view and notifies the search adapter.
 */
package com.prirarix.whistle.module.chat.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class PickAtUserSearchWatcher implements TextWatcher {
    private final PickAtUserActivity activity;
    final  WhistleLoadingView        loadingView;

    PickAtUserSearchWatcher(PickAtUserActivity activity, WhistleLoadingView loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // The loading view is installed as the empty view only when none is set, while its
            // state is reset to 0 on every non-empty change.
            if (activity.searchListView.getEmptyView() == null) {
                activity.searchListView.setEmptyView(loadingView);
            }
            loadingView.setState(0);
            activity.searchUsers.clear();
            activity.searchItems.clear();
            for (OrgUserBean bean : activity.users) {
                // The name test is case sensitive but the pinyin test lower-cases both sides, so
                // "Zhang" matches the pinyin "zhangsan".
                if (bean.getName()
                        .contains(s) || bean.getPinyin()
                        .toLowerCase()
                        .contains(s.toString()
                                .toLowerCase())) {
                    activity.searchUsers.add(bean);
                    activity.searchItems.add(activity.buildUserItem(bean, s.toString()));
                }
            }
            activity.searchAdapter.notifyDataSetChanged();
        } else {
            activity.searchListView.setEmptyView(null);
            activity.searchUsers.clear();
            activity.searchItems.clear();
            activity.searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
