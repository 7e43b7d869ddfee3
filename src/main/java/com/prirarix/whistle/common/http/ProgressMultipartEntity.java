package com.prirarix.whistle.common.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * A multipart body that reports, while it is written out, how many bytes have gone so far.
 */
final class ProgressMultipartEntity extends MultipartEntity {

    interface ProgressListener {
        void onProgress(long num);
    }

    final ProgressListener listener;

    ProgressMultipartEntity(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(new CountingOutputStream(out, listener));
    }

    /**
     * Counts every byte passed on to the wrapped stream and tells the listener the running total.
     */
    static final class CountingOutputStream extends FilterOutputStream {

        final ProgressListener listener;
        long transferred;

        CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            transferred += len;
            listener.onProgress(transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            listener.onProgress(transferred);
        }
    }
}
