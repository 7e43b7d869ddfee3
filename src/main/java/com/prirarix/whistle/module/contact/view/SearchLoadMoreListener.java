/*
 * Handles load more on the search result list. When offline, it only ends the loading footer;
 * otherwise it calls search with the trimmed input text, and search uses the current row count as
 * the offset.
 */
package com.prirarix.whistle.module.contact.view;


import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

/**
 * 加载更多事件监听
 */
final class SearchLoadMoreListener extends FanrRefreshListView.RefreshListener {

    final ContactSearchFragment fragment;

    SearchLoadMoreListener(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (!WhistleUtils.isNetworkConnected(fragment.activity)){
            fragment.resultListView.finishLoading();
        } else{
            fragment.search(fragment.searchInput.getText().toString().trim());
        }
    }
}
