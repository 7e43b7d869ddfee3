/*
 * Compresses the first pending image into the app cache directory and passes a
 * CompressResultCallback, which uploads the compressed file or reports the failure.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.utils.ImageCompressUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;

final class CompressImageRunnable implements Runnable {
	final NoticePublishActivity activity;

	CompressImageRunnable(NoticePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Only index 0 is handled; an empty pendingImagePaths list throws here.
		String path = activity.pendingImagePaths.get(0);
		File imageFile = new File(path);
		// The target is the cache directory plus the source's bare file name, e.g. a source at
		// /x/y/a.jpg is written to the cache directory as a.jpg.
		String targetImagePath = WhistleUtils.getCacheDir() + File.separator + imageFile.getName();
		ImageCompressUtils.compressImageFile(activity.application, path, targetImagePath, new CompressResultCallback(this));
	}
}
