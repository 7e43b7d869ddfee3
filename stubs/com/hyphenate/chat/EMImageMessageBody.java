package com.hyphenate.chat;

import java.io.File;

/**
 * Stand-in for the Easemob chat SDK: an image message's file and its thumbnail. On the sending
 * device the image is its own thumbnail; a recipient downloads the thumbnail beside the image.
 */
public class EMImageMessageBody extends EMFileMessageBody {
    String thumbnailLocalPath;
    EMDownloadStatus thumbnailStatus = EMDownloadStatus.SUCCESS;

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
        thumbnailLocalPath = localUrl;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailStatus;
    }

    @Override
    void receivedAt(File folder, String msgId) {
        super.receivedAt(folder, msgId);
        thumbnailLocalPath = new File(folder, "th" + new File(localUrl).getName()).getPath();
        thumbnailStatus = EMDownloadStatus.PENDING;
    }
}
