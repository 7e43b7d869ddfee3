package com.prirarix.whistle.module.browser.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

/**
 * A downloaded file was opened: its download is no longer followed, and the service stops once
 * no download is left.
 */
final class StopDownloadServiceReceiver extends BroadcastReceiver {
    final DownloadService service;

    StopDownloadServiceReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int notifyId = intent.getIntExtra("notifyId", -1);
        for (Iterator<Long> iterator = service.downloadIds.iterator(); iterator.hasNext(); ) {
            if (iterator.next().intValue() == notifyId) {
                iterator.remove();
            }
        }
        if (service.downloadIds.isEmpty()) {
            service.stopSelf();
        }
    }
}
