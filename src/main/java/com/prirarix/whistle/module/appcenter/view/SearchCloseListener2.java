package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchCloseListener2 implements SearchEditText.OnSearchCloseListener {
    final CardSearchFragment fragment;

    SearchCloseListener2(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchClose() {
        // Mirrors the open listener. It hides the list and sets contentView height to WRAP_CONTENT
        // only when contentView is set.
        if (this.fragment.contentView != null) {
            this.fragment.resultList.setVisibility(View.GONE);
            this.fragment.contentView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.fragment.contentView.requestLayout();
        }
        if (this.fragment.searchCloseListener != null) {
            this.fragment.searchCloseListener.onSearchClose();
        }
    }
}
