/*
 * Opens the comment screen for the fragment's app when clicked, passing the app id and the
 * fragment's hasRatingLoaded flag as "isPosted", and then reports event "114" tagged with the app
 * name.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.utils.EventReporter;

final class AppCommentClickListener implements View.OnClickListener {
    final AppCommentFragment fragment;

    AppCommentClickListener(AppCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.activity, AppCommentActivity.class);
        intent.putExtra("app_id", fragment.appId);
        intent.putExtra("isPosted", fragment.hasRatingLoaded);
        // REORDER_TO_FRONT brings an existing AppCommentActivity instance to the top of the task
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The fragment receives this screen's result in onActivityResult under request code 100.
        fragment.startActivityForResult(intent, 100);

        // The app name comes from the host activity's launch intent, so it is null when that
        // intent carries no "app_name" extra.
        String appName = fragment.activity.getIntent().getStringExtra("app_name");
        EventReporter.countEventWithParams(fragment.activity, "114", EventReporter.commonParams(appName));
    }
}
