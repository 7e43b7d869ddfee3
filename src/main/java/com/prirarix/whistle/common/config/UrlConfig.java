package com.prirarix.whistle.common.config;

import com.prirarix.whistle.common.feedback.FeedbackHelper;

/** The server paths of this app build; FeedbackHelper is the build's UrlConfig. */
public class UrlConfig {

    public static String getSearchUserOrOrgQuery() {
        return FeedbackHelper.getSearchUserOrOrgQuery();
    }
}
