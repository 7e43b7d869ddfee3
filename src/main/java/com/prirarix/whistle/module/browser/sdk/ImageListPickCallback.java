package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImagePickManager;

import java.util.ArrayList;

final class ImageListPickCallback implements ImagePickManager.ImageListListener {
    final ChooseImageCommand command;

    ImageListPickCallback(ChooseImageCommand command) {
        this.command = command;
    }

    @Override
    public final void onResult(boolean isCancel, ArrayList<LocalImageInfo> fullList) {
        if (!isCancel) {
            ArrayList<String> selectedList = new ArrayList<>();

            // Paths keep the order of fullList.
            for(LocalImageInfo imageInfo :fullList){
                selectedList.add(imageInfo.imagePath);
            }

            command.selectPicSucceed(selectedList);
        } else {
            command.sendCancelResult();
        }

        // The album selection is cleared after both a pick and a cancel.
        command.albumManager.clear();
    }
}
