/*
 * Applies the select-all checkbox's new state to every item: each map stores it under dataKeys[3],
 * selectedCount becomes the item count or 0, and the adapter redraws all rows.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.CheckBox;

import java.util.Map;

/**  点击全选 **/
final class SelectedUserSelectAllListener implements View.OnClickListener {
    final SelectedUserActivity activity;

    SelectedUserSelectAllListener(SelectedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final boolean checked = ((CheckBox) v).isChecked();
        activity.selectedCount = checked ? activity.itemData.size() : 0;
        for (Map<String, Object> item : activity.itemData) {
            item.put(activity.dataKeys[3], checked);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
