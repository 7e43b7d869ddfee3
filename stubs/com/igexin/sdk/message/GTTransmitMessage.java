// Stand-in for Getui's GTTransmitMessage: a message passed through to the app, its payload as bytes.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
