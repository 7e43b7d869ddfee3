/*
 * Appends the images of the album at the host's album index to the host's list, records that
 * album's id, refreshes the grid and logs. It does not clear the list first, so any images already
 * in it stay ahead of the new ones.
 */
package com.prirarix.whistle.module.album.view;

import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.utils.AppLogger;

import java.util.List;

final class ImageResultRefreshListener implements com.prirarix.whistle.common.manager.ImagePickManager.BucketListCallback {

	ImageResultRefreshListener(SelectPhotoActivity host) {
		this.host = host;
	}

	@Override
	public final void onBucketsLoaded(List<AlbumInfo> list) {
		AlbumInfo album = list.get(host.albumIndex);
		host.albumId = album.id;
		host.images.addAll(album.imageList);
		host.refreshImages();
		AppLogger.debug(SelectPhotoActivity.TAG, "on activiyt result, notify data set changed");
	}

	private final SelectPhotoActivity host;
}
