package com.prirarix.whistle.common.utils;

/**
 * Hands the path of the compressed file to the callback on the thread that runs it.
 */
final class CompressSuccessRunnable implements Runnable {
    final ImageCompressUtils.ImageCompressCallback callback;
    final String path;

    CompressSuccessRunnable(ImageCompressUtils.ImageCompressCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void run() {
        callback.onSuccess(path);
    }
}
