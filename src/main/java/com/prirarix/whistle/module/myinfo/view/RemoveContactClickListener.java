/*
 * Hides one contact row and clears both of its inputs, so the row shows blank if a later add
 * reveals it, and submitContacts, which skips hidden rows, sends nothing from it; the add button
 * is refreshed after hiding.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ContactInputView;

final class RemoveContactClickListener implements View.OnClickListener {
    final EditContactActivity activity;
    final ViewGroup row;

    RemoveContactClickListener(EditContactActivity activity, ViewGroup row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        row.setVisibility(View.GONE);
        activity.updateAddButtonState();
        ((ContactInputView) row.findViewById(R.id.civ_phone)).clear();
        ((ContactInputView) row.findViewById(R.id.civ_cornet)).clear();
    }
}
