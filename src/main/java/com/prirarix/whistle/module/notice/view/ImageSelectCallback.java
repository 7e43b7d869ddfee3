/*
 * Applies the result of the image picker to the activity's selectedImages. A direct pick replaces
 * the list with the returned images. A broadcast update leaves the list as it is and marks each
 * image selected.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImagePickManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ImageSelectCallback implements ImagePickManager.ImageListListener {
	final NoticePublishActivity activity;

	ImageSelectCallback(NoticePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean isBroadcastUpdate, ArrayList<LocalImageInfo> imageList) {
		if (!isBroadcastUpdate) {
			List<String> originPaths = new ArrayList<String>();
			Iterator<LocalImageInfo> iterator = activity.selectedImages.iterator();
			while (iterator.hasNext()) {
				LocalImageInfo image = iterator.next();
				originPaths.add(image.getImagePath());
			}

			// applySelectedImages runs while selectedImages still holds the old images; the list
			// is replaced only after it returns.
			NoticePublishActivity.applySelectedImages(activity, imageList);
			activity.selectedImages.clear();
			activity.selectedImages.addAll(imageList);
		} else {
			// A broadcast update ignores imageList and only sets every current entry to selected.
			Iterator<LocalImageInfo> iterator = activity.selectedImages.iterator();
			while (iterator.hasNext()) {
				LocalImageInfo image = iterator.next();
				image.setSelected(true);
			}
		}
	}
}
