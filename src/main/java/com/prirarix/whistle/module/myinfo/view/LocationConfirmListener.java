package com.prirarix.whistle.module.myinfo.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the chosen address as province/city/district JSON in "TextContent", with the caller's
 * own extras, and closes the screen.
 */
final class LocationConfirmListener implements View.OnClickListener {
    final LocationInputActivity activity;

    LocationConfirmListener(LocationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtras(activity.getIntent());
        intent.putExtra("TextContent", UserInfoEditActivity.buildAddressJson(activity.province, activity.city,
                activity.district).toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
