/*
 * Fills a SelectFilterLayout row of SelectFilterActivity with one CheckBox per option of a
 * SelectFilterBean group. Each box is checked from the option's selected flag and wired to a
 * FilterItemCheckedListener for that layout and option. The filled layout is added to the
 * activity's filterLayouts. Any other view or data returns false.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.widget.FilterItemCheckedListener;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.SelectFilterLayout;

final class FilterItemsBinder implements HeadItemAdapter.HeadItemBindListener{

    final SelectFilterActivity activity;

    FilterItemsBinder(SelectFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean bindView(View view, Object data, Object obj1) {
        if (view.getId() == R.id.fl_filter_item_list && data instanceof SelectFilterBean){
            SelectFilterLayout layout = (SelectFilterLayout) view;
            SelectFilterBean filter = (SelectFilterBean) data;
            // Cleared first, so binding the same view again does not add duplicate boxes.
            layout.removeAllViews();
            CheckBox itemCB;
            for (SelectFilterBean.FilterItemBean item : filter.getValue()){
                // Each option is linked back to its group before its listener is built.
                item.setGroup(filter);
                ViewGroup.MarginLayoutParams itemParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the right and bottom margins are set, so itemSpacing separates neighbouring
                // boxes and rows.
                itemParams.setMargins(0, 0, layout.itemSpacing, layout.itemSpacing);
                itemCB = (CheckBox) View.inflate(layout.context, R.layout.item_cb_filter, null);
                itemCB.setLayoutParams(itemParams);
                itemCB.setText(item.getName());
                itemCB.setChecked(item.isSelected());
                itemCB.setOnCheckedChangeListener(new FilterItemCheckedListener(layout,
                        item));
                layout.addView(itemCB);
            }
            // An entry is added on every successful bind, including repeated binds of the same
            // layout.
            activity.filterLayouts.add(layout);
            return true;
        }
        return false;
    }
}
