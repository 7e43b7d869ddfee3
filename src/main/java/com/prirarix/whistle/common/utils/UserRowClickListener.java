package com.prirarix.whistle.common.utils;

import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;

/**
 * Shows the card of the user in the row.
 */
final class UserRowClickListener implements View.OnClickListener {
    final UserBean user;

    UserRowClickListener(UserBean user) {
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        WhistleUtils.showUserInfoCard(v.getContext(), user);
    }
}
