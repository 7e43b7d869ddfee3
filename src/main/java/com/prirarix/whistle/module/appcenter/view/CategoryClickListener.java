package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

/**
 * A click on an icon category counts the click and checks the text tab of the same category,
 * whose listener selects it.
 */
final class CategoryClickListener implements View.OnClickListener {
    final AppCenterFragment fragment;

    CategoryClickListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppCenterFragment.trackCategoryClick(fragment, view);
        for (int i = 0; i < fragment.categoryIds.length; i++) {
            if (fragment.categoryIds[i] == view.getId()) {
                fragment.categoryTabs[i].setChecked(true);
            }
        }
    }
}
