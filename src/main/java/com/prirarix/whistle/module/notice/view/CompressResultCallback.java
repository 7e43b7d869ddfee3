/*
 * Receives the outcome of image compression. On success it uploads the compressed file to the
 * upload URL, and the activity's sendCallback gets the response. On error it logs the error, shows
 * a toast and dismisses the activity's loading dialog.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.widget.Toast;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.UploadTask;
import com.prirarix.whistle.common.http.UrlBuilder;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.ImageCompressUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class CompressResultCallback implements ImageCompressUtils.ImageCompressCallback {
	final CompressImageRunnable task;

	CompressResultCallback(CompressImageRunnable task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(String filePath) {
		// The compressed file path, not the original, is what gets uploaded.
		HttpTask uploadTask = new HttpTask(200000, UrlBuilder.getUploadUrl(), filePath, task.activity.sendCallback);
		new UploadTask(uploadTask, task.activity).execute();
	}

	@Override
	public final void onError(Throwable e) {
		AppLogger.error("NoticePublishActivity", e.getMessage(), e);
		Context context = task.activity.context;
		ToastUtils2.makeText("compress image failed" + e.getMessage(), Toast.LENGTH_SHORT).show();
		// Only the error path dismisses the loading dialog here; on success the dialog stays up
		// while the upload runs.
		NoticePublishActivity.dismissDialogOf(task.activity, task.activity.loadingDialog);
	}
}
