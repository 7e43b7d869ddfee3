/*
 * Delivers search pages to SearchFragment. On success it stores the parsed OrgTreeBean in
 * searchResult and calls showSearchResult; on failure it sets keyword to empty.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class SearchLoadCallback extends LoadingResponseCallback {
    final SearchFragment fragment;

    SearchLoadCallback(SearchFragment searchFragment, WhistleLoadingView whistleLoadingView) {
        // Passes false as a second argument to LoadingResponseCallback, while the other callbacks
        // here use the one-argument constructor.
        super(whistleLoadingView, false);
        this.fragment = searchFragment;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        super.onSuccess(httpTask);
        DataObject dataObject = (DataObject) httpTask.data;
        this.fragment.searchResult = (OrgTreeBean) dataObject.getData();
        SearchFragment.showSearchResult(this.fragment);
    }

    @Override
    public final void onFailure(HttpTask httpTask) {
        super.onFailure(httpTask);
        // An empty keyword lets SearchTextListener run the same text again after a failed request.
        this.fragment.keyword = "";
    }
}
