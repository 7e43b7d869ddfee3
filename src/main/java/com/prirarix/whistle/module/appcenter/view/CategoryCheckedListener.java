package com.prirarix.whistle.module.appcenter.view;

import android.widget.RadioGroup;

/**
 * A checked text tab selects its category: its icon is marked and the shown list reloads with the
 * apps of that category.
 */
final class CategoryCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final AppCenterFragment fragment;

    CategoryCheckedListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < fragment.categoryTabs.length; i++) {
            if (fragment.categoryTabs[i].getId() == checkedId) {
                fragment.selectedIndex = i;
                AppCenterFragment.clearCategorySelection(fragment);
                fragment.categoryViews[i].setSelected(true);
                fragment.refresh();
            }
        }
    }
}
