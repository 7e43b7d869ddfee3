/*
 * Consumes the Enter key in the SMS editor: returning true marks an Enter key event as handled so
 * the default action is skipped, while other actions and null events fall through.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 拦截回车键
 *
 */
final class SmsEditEnterKeyListener implements TextView.OnEditorActionListener {
    final SMSEditActivity activity;

    SmsEditEnterKeyListener(SMSEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        } else {
            return false;
        }
    }
}
