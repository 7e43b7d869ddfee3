package com.hyphenate.chat;

import java.io.File;

/** Stand-in for the Easemob chat SDK: a voice message's recording and its length in seconds. */
public class EMVoiceMessageBody extends EMFileMessageBody {
    final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
