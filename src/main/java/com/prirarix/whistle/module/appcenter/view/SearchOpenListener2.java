/*
 * Installed on the search box by CardSearchFragment.onCreateView for when search opens. After the
 * layout step, it forwards to the fragment's searchOpenListener when one is set, then counts event
 * 079 on every open.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchOpenListener2 implements SearchEditText.OnSearchOpenListener {
    final CardSearchFragment fragment;

    SearchOpenListener2(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchOpen() {
        // Layout is left alone while contentView is null. Otherwise the list shows and contentView
        // height becomes MATCH_PARENT.
        if (this.fragment.contentView != null) {
            this.fragment.resultList.setVisibility(View.VISIBLE);
            this.fragment.contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.fragment.contentView.requestLayout();
        }
        // This forwards to the fragment's own field, which is separate from the search box
        // listener that holds this object.
        if (this.fragment.searchOpenListener != null) {
            this.fragment.searchOpenListener.onSearchOpen();
        }
        EventReporter.countEventWithParams(this.fragment.context, "079", EventReporter.domainParams());
    }
}
