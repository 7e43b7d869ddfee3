package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImagePickManager;

import java.util.ArrayList;

final class ImagePathListCallback implements ImagePickManager.ImagePathListListener {
    final ChooseImageCommand command;

    ImagePathListCallback(ChooseImageCommand command) {
        this.command = command;
    }

    @Override
    public final void onResult(String folderName, ArrayList<LocalImageInfo> fullList) {
        // A null list means cancel. An empty but non-null list still goes to selectPicSucceed as
        // an empty selection.
        if (fullList != null) {
            ArrayList<String> imagePathList = new ArrayList<>();

            for(LocalImageInfo imageInfo :fullList){
                imagePathList.add(imageInfo.imagePath);
            }

            command.selectPicSucceed(imagePathList);
        } else {
            command.sendCancelResult();
        }

        // The album selection is cleared on both paths.
        command.albumManager.clear();
    }
}
