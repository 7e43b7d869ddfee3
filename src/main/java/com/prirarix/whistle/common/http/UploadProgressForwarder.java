/*
 * Progress listener that turns a byte count from the multipart entity into a whole percentage and
 * publishes it through UploadTask; for example, 512 of 2048 bytes gives 25.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.utils.AppLogger;

final class UploadProgressForwarder implements ProgressMultipartEntity.ProgressListener {
    final UploadTask task;

    UploadProgressForwarder(UploadTask uploadTask) {
        task = uploadTask;
    }

    @Override
    public final void onProgress(long num) {
        // totalBytes is set in doUpload before the request is executed, and the float division is
        // truncated to an int.
        task.updateProgress(new Integer[]{(int) (((float) num / task.totalBytes) * 100)});
        AppLogger.debug(UploadTask.TAG, "transferred   " + (int) (((float) num / task.totalBytes) * 100) + "    num:" + num + "   total:" + task.totalBytes);
    }
}
