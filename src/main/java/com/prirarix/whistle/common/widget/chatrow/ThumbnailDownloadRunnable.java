/*
 * Runnable started on its own thread by ImageLoadTask that asks the chat manager to download the
 * thumbnail of the task's message.
 */
package com.prirarix.whistle.common.widget.chatrow;

import com.hyphenate.chat.EMClient;

final class ThumbnailDownloadRunnable implements Runnable {
    final ImageLoadTask task;
    
    ThumbnailDownloadRunnable(ImageLoadTask task){
        this.task = task;
    }

    @Override
    public final void run() {
        EMClient.getInstance().chatManager().downloadThumbnail(task.message);
    }
}
