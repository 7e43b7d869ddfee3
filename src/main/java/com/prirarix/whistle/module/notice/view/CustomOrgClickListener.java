/*
 * Opens the custom organisation list from the title-bar group button and records event "026" with
 * domain parameters. Because it extends ThrottledClickListener, clicks arrive through
 * onThrottledClick rather than onClick.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.module.contact.view.CustomOrgListActivity;

final class CustomOrgClickListener extends ThrottledClickListener {
    final MyNoticeFragment owner;

    CustomOrgClickListener(MyNoticeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onThrottledClick(View v) {
        // Both the intent and startActivity use the owner's context, not the fragment itself.
        Intent intent = new Intent(owner.context, CustomOrgListActivity.class);
        owner.context.startActivity(intent);
        EventReporter.countEventWithParams(owner.context, "026", EventReporter.domainParams());
    }
}
