package com.prirarix.whistle.module.contact.view;

import android.view.View;

/**
 * A click on a row of SelectUserActivity, or on its check mark.
 */
final class SelectUserRowListener implements View.OnClickListener {
    final SelectUserActivity activity;
    final Object bean;
    final boolean check;

    SelectUserRowListener(SelectUserActivity activity, Object bean, boolean check) {
        this.activity = activity;
        this.bean = bean;
        this.check = check;
    }

    @Override
    public final void onClick(View v) {
        activity.onRowClick(bean, check);
    }
}
