package com.prirarix.whistle.common.widget;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.entity.SelectFilterBean;

/** Keeps a filter item's selection in step with its check box in the given SelectFilterLayout. */
public final class FilterItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SelectFilterBean.FilterItemBean item;

    public FilterItemCheckedListener(SelectFilterLayout layout, SelectFilterBean.FilterItemBean item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.setSelected(isChecked);
    }
}
