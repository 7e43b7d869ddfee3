package com.hyphenate.easeui.widget.chatrow;

import com.hyphenate.EMCallBack;

/** Stand-in for EaseUI: updates a chat row on the UI thread when its message's sending or download ends, toasting an error. */
final class RowStatusCallback implements EMCallBack, Runnable {
    final EaseChatRow row;
    volatile String error;

    RowStatusCallback(EaseChatRow row) {
        this.row = row;
    }

    @Override
    public void onSuccess() {
        row.activity.runOnUiThread(this);
    }

    @Override
    public void onError(int code, String error) {
        this.error = error;
        row.activity.runOnUiThread(this);
    }

    @Override
    public void onProgress(int progress, String status) {
        row.activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        if (error != null) {
            row.showToast(error);
            error = null;
        }
        row.onUpdateView();
    }
}
