/*
 * Opens the notice publishing screen from the more popup, then dismisses the popup and reports
 * event 021 with the domain parameters.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

final class SendNoticeClickListener implements View.OnClickListener {
    final MainPageFragment owner;

    SendNoticeClickListener(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.activity, NoticePublishActivity.class);
        owner.startActivity(intent);
        // morePopup is dereferenced without a check, so it must exist whenever this listener can
        // fire.
        owner.morePopup.dismiss();
        EventReporter.countEventWithParams(this.owner.activity, "021", EventReporter.domainParams());
    }
}
