/*
 * Response handler for a user-info update. Each response dismisses the progress dialog before the
 * base handler runs. On success it returns RESULT_OK with the launching intent's extras plus the
 * trimmed text under "TextContent", then closes the screen.
 */
package com.prirarix.whistle.module.input;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class ModifyCallback extends LoadingResponseCallback {
    final ContentInputActivity activity;
    final String content;

    ModifyCallback(ContentInputActivity activity, String content) {
        super();
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final void onResponse(HttpTask task) {
        activity.progressDialog.dismiss();
        super.onResponse(task);
    }
    
    @Override
    public final void onSuccess(HttpTask task) {
        ToastUtils2.makeText(activity, R.string.modify_succeed, Toast.LENGTH_LONG).show();
        Intent resultIntent = new Intent();
        // Copying the launching extras lets the caller read back requestCode and its other inputs
        // alongside the new content.
        resultIntent.putExtras(activity.getIntent());
        resultIntent.putExtra("TextContent", content);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
