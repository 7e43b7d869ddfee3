/*
 * Finishes the blood type picker with RESULT_OK and returns every extra of the launching intent
 * plus the current selection under "TextContent".
 */
package com.prirarix.whistle.module.myinfo.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class BloodTypeConfirmListener implements View.OnClickListener {
    final BloodTypeSelectActivity activity;

    BloodTypeConfirmListener(BloodTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtras(activity.getIntent());
        // If nothing was tapped, the value received at launch goes back unchanged, and that value
        // may be null.
        intent.putExtra("TextContent", activity.bloodType);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
