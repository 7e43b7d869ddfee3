/*
 * Logs, then replaces the host's image list with the images of the album at the host's album
 * index, records that album's id and refreshes the grid. Unlike AlbumListLoadListener, it does not
 * call updateViews.
 */
package com.prirarix.whistle.module.album.view;

import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.utils.AppLogger;

import java.util.List;

final class ImageBucketListLoadListener implements com.prirarix.whistle.common.manager.ImagePickManager.BucketListCallback

{

    ImageBucketListLoadListener(SelectPhotoActivity host) {
        this.host = host;
    }

    @Override
    public final void onBucketsLoaded(List<AlbumInfo> list) {
        AppLogger.debug(SelectPhotoActivity.TAG, "on create get image bucket list");
        host.images.clear();
        AlbumInfo album = list.get(host.albumIndex);
        host.albumId = album.id;
        host.images.addAll(album.imageList);
        host.refreshImages();

    }

    private final SelectPhotoActivity host;
}
