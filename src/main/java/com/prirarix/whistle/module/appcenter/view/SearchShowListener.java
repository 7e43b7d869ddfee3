/*
 * Runs when the search box shows: it shows the result list, stretches the content container to its
 * parent's height, then calls the fragment's showListener if one is set.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchShowListener implements SearchEditText.OnShowListener {
    final AppSearchFragment fragment;

    SearchShowListener(AppSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        if (null != fragment.contentContainer) {
            fragment.resultListView.setVisibility(View.VISIBLE);
            // MATCH_PARENT gives the shown list the parent's full height; requestLayout applies
            // the changed params.
            fragment.contentContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            fragment.contentContainer.requestLayout();
        }
        if (null != fragment.showListener) {
            fragment.showListener.onShow();
        }
    }
}
