package com.prirarix.whistle.module.contact.view;


import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class SearchRefreshListener extends FanrRefreshListView.RefreshListener {
    final SearchFragment fragment;

    SearchRefreshListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onLoadMore() {
        // Offline, finishLoading ends the load-more attempt without a request. Online, the next
        // page is fetched at an offset equal to the rows already shown.
        if (!WhistleUtils.isNetworkAvailable(this.fragment.activity)) {
            this.fragment.listView.finishLoading();
        } else {
            this.fragment.search(this.fragment.searchInput.getText().toString().trim());
        }
    }
}
