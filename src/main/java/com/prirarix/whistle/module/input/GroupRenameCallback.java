/*
 * Response handler for a group rename. Each response first dismisses the progress dialog and then
 * goes to LoadingResponseCallback. On success it shows a toast, returns the encoded groupName
 * under "groupName" with RESULT_OK, and closes the screen.
 */
package com.prirarix.whistle.module.input;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class GroupRenameCallback extends LoadingResponseCallback {
    final ContentInputActivity activity;

    GroupRenameCallback(ContentInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(HttpTask task) {
        // Dismissed before delegating, so the dialog closes regardless of how the base handler
        // treats the response.
        activity.progressDialog.dismiss();
        super.onResponse(task);
    }

    @Override
    public final void onSuccess(HttpTask task) {
        ToastUtils2.makeText(activity, R.string.modify_succeed, Toast.LENGTH_SHORT).show();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("groupName", activity.groupName);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
