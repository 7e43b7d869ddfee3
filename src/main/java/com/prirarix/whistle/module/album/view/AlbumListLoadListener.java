/*
 * Fills the host activity's image list from the album at the host's album index once bucket
 * loading finishes, records that album's id, then calls refreshImages and updateViews on the host.
 */
package com.prirarix.whistle.module.album.view;

import com.prirarix.whistle.common.entity.AlbumInfo;

import java.util.List;

final class AlbumListLoadListener implements com.prirarix.whistle.common.manager.ImagePickManager.BucketListCallback

{

     AlbumListLoadListener(SelectPhotoActivity host) {
        this.host = host;
    }

    @Override
    public final void onBucketsLoaded(List<AlbumInfo> list) {
        // Clearing first keeps images of the previously shown album out of the list; albumIndex
        // must be a valid position in the loaded list.
        host.images.clear();
        AlbumInfo album = list.get(host.albumIndex);
        host.albumId = album.id;
        host.images.addAll(album.imageList);
            host.refreshImages();
            host.updateViews();
    }

    private final SelectPhotoActivity host;
}
