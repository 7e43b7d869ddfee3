/*
 * Runs when the search box hides: it hides the result list, shrinks the content container to wrap
 * its content, then calls the fragment's hideListener if one is set.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchHideListener implements SearchEditText.OnHideListener {
    final AppSearchFragment fragment;

    SearchHideListener(AppSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHide() {
        if (null != fragment.contentContainer) {
            fragment.resultListView.setVisibility(View.GONE);
            // Changing the params field alone starts no layout pass, so requestLayout follows.
            fragment.contentContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            fragment.contentContainer.requestLayout();
        }
        if (null != fragment.hideListener) {
            fragment.hideListener.onHide();
        }
    }
}
