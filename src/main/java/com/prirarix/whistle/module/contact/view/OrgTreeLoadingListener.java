/*
 * Loading-view listener for OrgTreeFragment that reloads the tree both on retry and on any tap of
 * the loading view, with no network check first.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class OrgTreeLoadingListener implements WhistleLoadingView.LoadingViewListener {
    final OrgTreeFragment fragment;

    OrgTreeLoadingListener(OrgTreeFragment orgTreeFragment) {
        this.fragment = orgTreeFragment;
    }

    @Override
    public final void onRetry() {
        this.fragment.loadData();
    }

    @Override
    public final void onViewClick(View view) {
        this.fragment.loadData();
    }
}
