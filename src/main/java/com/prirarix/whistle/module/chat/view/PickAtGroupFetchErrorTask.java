package com.prirarix.whistle.module.chat.view;

import com.prirarix.whistle.common.widget.ToastUtils2;

/**
 * Tells the user on the main thread that the group could not be fetched.
 */
final class PickAtGroupFetchErrorTask implements Runnable {
    final PickAtGroupFetchCallback callback;

    PickAtGroupFetchErrorTask(PickAtGroupFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtils2.show("获取群成员失败");
    }
}
