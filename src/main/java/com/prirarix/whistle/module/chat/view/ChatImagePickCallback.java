package com.prirarix.whistle.module.chat.view;

import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.common.manager.ImagePickManager;

/**
 * Sends the image picked from the album into the chat.
 */
final class ChatImagePickCallback implements ImagePickManager.ScanResultCallback {
    final ChatActivity activity;

    ChatImagePickCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean cancelled, String path) {
        if (!cancelled && path != null) {
            activity.send(EMMessage.createImageSendMessage(path, activity.chatId));
        }
    }
}
