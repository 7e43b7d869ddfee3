package com.hyphenate.chat;

import java.io.File;
import java.util.UUID;

/**
 * Stand-in for the Easemob chat SDK: a message's file. Sending "uploads" it by keeping its path as
 * the remote one; a recipient's copy is downloaded from there into the recipient's own folder.
 */
public class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {
        DOWNLOADING, SUCCESS, FAILED, PENDING
    }

    String localUrl;
    String remoteUrl;
    String secret;

    public EMFileMessageBody(File file) {
        localUrl = file.getPath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    /** Marks the file as uploaded: the sender's path is where recipients fetch it, with a secret of its own. */
    void uploaded() {
        remoteUrl = localUrl;
        secret = UUID.randomUUID().toString();
    }

    /** Points a recipient's copy at its place in the recipient's folder, not yet downloaded. */
    void receivedAt(File folder, String msgId) {
        localUrl = new File(folder, msgId + "_" + new File(remoteUrl).getName()).getPath();
    }
}
