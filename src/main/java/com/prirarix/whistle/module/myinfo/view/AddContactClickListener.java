/*
 * Shows one more phone row on the contact editor: a click reveals the first hidden row in list
 * order, then refreshes the add button, which disables once every row shows.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.View;

final class AddContactClickListener implements View.OnClickListener {
    final EditContactActivity activity;

    AddContactClickListener(EditContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        for (View container : activity.contactRows) {
            if (container.getVisibility() == View.GONE) {
                container.setVisibility(View.VISIBLE);
                break;
            }
        }
        activity.updateAddButtonState();
    }
}
