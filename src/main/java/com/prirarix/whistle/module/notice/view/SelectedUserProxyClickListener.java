/*
 * Forwards a tap from another view to the select-all checkbox through performClick, so the
 * checkbox toggles and its own click listener runs as for a direct tap.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

/** 监听全选代理按钮 **/
final class SelectedUserProxyClickListener implements View.OnClickListener {
    final SelectedUserActivity activity;

    SelectedUserProxyClickListener(SelectedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.checkAll.performClick();
    }
}
