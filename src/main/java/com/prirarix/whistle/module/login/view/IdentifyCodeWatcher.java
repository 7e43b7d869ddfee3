/*
 * Watches the captcha pin view and submits a login as soon as the code reaches four characters,
 * checking the network first and reporting the submission as an event.
 */
package com.prirarix.whistle.module.login.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class IdentifyCodeWatcher implements TextWatcher {
    final LoginActivity.LoginSubmitTask task;

    IdentifyCodeWatcher(LoginActivity.LoginSubmitTask task) {
        this.task = task;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only an exact length of 4 submits. Setting the text to "" elsewhere runs this watcher
        // again with length 0, which does nothing.
        if (task.pinView.getText().toString().length() == 4) {
            if (!WhistleUtils.isNetworkAvailable(task.activity)) {
                // Without network the typed code is cleared, so the user has to enter all four
                // characters again.
                task.failedHintView.setText(R.string.network_Unavailable);
                task.pinView.setText("");
            } else {
                // The typed code goes to the task's login. The event "082" is then reported and
                // the failure hint cleared.
                task.login(task.pinView.getText().toString());
                EventReporter.countEventWithParams(task.activity, "082", EventReporter.domainParams());
                task.failedHintView.setText("");
            }
        }
    }
}
