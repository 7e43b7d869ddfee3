package com.prirarix.whistle.common.utils;

/**
 * Hands a compression failure to the callback on the thread that runs it.
 */
final class CompressErrorRunnable implements Runnable {
    final ImageCompressUtils.ImageCompressCallback callback;
    final Throwable error;

    CompressErrorRunnable(ImageCompressUtils.ImageCompressCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        callback.onError(error);
    }
}
