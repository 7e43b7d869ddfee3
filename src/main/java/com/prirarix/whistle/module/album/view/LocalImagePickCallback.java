/*
 * Receives the path of a photo taken through the pick manager and wraps it in a LocalImageInfo
 * marked as selected. In single-pick mode the path is cropped or returned at once; in multi-pick
 * mode the image is added to the selection and inserted into the grid, and the grid is refreshed.
 */
package com.prirarix.whistle.module.album.view;

import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImagePickManager;

import java.io.File;

final class LocalImagePickCallback implements ImagePickManager.ScanResultCallback

{

     LocalImagePickCallback(PickLimitClickListener pickListener) {
        this.holder = pickListener;
    }

    @Override
    public final void onResult(boolean isCancelled, String imagePath) {
        File file;
        // A cancelled capture leaves the selection and grid unchanged.
        if(isCancelled)
            return;
        file = new File(imagePath);
        LocalImageInfo localImageInfo = new LocalImageInfo();
        localImageInfo.isSelected = true;
        // If the file is missing, the current time is used as its modification time, id and name
        // become empty, and size becomes 0.
        localImageInfo.dateModified = file.exists() ? String.valueOf(file.lastModified()) : String.valueOf(System.currentTimeMillis());
        localImageInfo.imageId = file.exists() ? file.getName() : "";
        localImageInfo.name = file.exists() ? file.getName() : "";
        localImageInfo.imagePath = imagePath;
        localImageInfo.size = file.exists() ? file.length() : 0L;
        // In single-pick mode, the photo is cropped or returned at once and never added to the grid.
        if (this.holder.holder.activity.pickMode == ImagePickManager.PICK_SINGLE) {
            if (this.holder.holder.activity.cropMode) {
                this.holder.holder.activity.pickManager.cropImage(localImageInfo.imagePath);
            } else {
                this.holder.holder.activity.pickManager.returnImage(localImageInfo.imagePath);
            }
        } else {
            this.holder.holder.activity.pickManager.addSelected(localImageInfo);
            // Index 1 places the photo right after the first grid entry; the list must already
            // hold at least one item, or add throws IndexOutOfBoundsException.
            if (!this.holder.holder.activity.images.contains(localImageInfo))
                this.holder.holder.activity.images.add(1, localImageInfo);

        this.holder.holder.activity.refreshImages();
        }
    }

    private final PickLimitClickListener holder;
}
