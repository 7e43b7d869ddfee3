package com.prirarix.whistle.common.widget;

import android.view.View;

/** Selects the tapped tab of its SingleSelectLayout. */
public final class TabClickListener implements View.OnClickListener {
    final SingleSelectLayout layout;

    public TabClickListener(SingleSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        int index = layout.indexOfChild(v);
        if (index >= 0 && index != layout.selectedIndex) {
            layout.select(index, true);
        }
    }
}
