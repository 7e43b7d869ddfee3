/*
 * Click handler for the feedback menu item. It opens the feedback screen from the activity stored
 * in MenuManager and counts event "055" with the domain parameters.
 */
package com.prirarix.whistle.module.mainpage.menu;

import android.view.View;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.EventReporter;

final class FeedbackClickListener extends ThrottledClickListener {

    FeedbackClickListener() {
        super(500);
    }

    @Override
    public final void onThrottledClick(View view) {
        FeedbackHelper feedbackHelper = WhistleApplication.getInstance().feedbackHelper;
        // This depends on MenuManager.init having stored an activity, since the click uses that
        // static field.
        FeedbackHelper.openFeedback(MenuManager.activity);
        EventReporter.countEventWithParams(MenuManager.activity, "055", EventReporter.domainParams());
    }
}
