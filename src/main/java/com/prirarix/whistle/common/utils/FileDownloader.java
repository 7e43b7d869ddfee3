package com.prirarix.whistle.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on its own thread and reports start, percentage, finish or failure.
 */
public final class FileDownloader implements Runnable {

    public interface DownloadCallback {
        void onStart();

        /** 0 to 100; only changes are reported. */
        void onProgress(int progress);

        void onFinish(String path);

        void onFailure(String message);
    }

    static final int START = 0;
    static final int PROGRESS = 1;
    static final int FINISH = 2;
    static final int FAILURE = 3;

    final String url;
    final String path;
    final DownloadCallback callback;
    /** Null when the callbacks run on the download thread. */
    final Handler handler;
    volatile boolean cancelled;

    FileDownloader(String url, String path, DownloadCallback callback, Handler handler) {
        this.url = url;
        this.path = path;
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * Starts the download; with onMainThread the callbacks run on the main thread, so they may
     * touch views. An existing file at path is replaced, a failed download leaves none.
     */
    public static FileDownloader download(String url, String path, DownloadCallback callback, boolean onMainThread) {
        Handler handler = onMainThread ? new Handler(Looper.getMainLooper()) : null;
        FileDownloader downloader = new FileDownloader(url, path, callback, handler);
        new Thread(downloader, "file-downloader").start();
        return downloader;
    }

    /** Stops the download; it then ends as a failure and leaves no file. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        report(START, 0, null);
        File file = new File(path);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = 0;
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Without a Content-Length only the final 100 is reported.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        report(PROGRESS, progress, null);
                    }
                }
                if (last != 100) {
                    report(PROGRESS, 100, null);
                }
            } finally {
                out.close();
                in.close();
            }
            report(FINISH, 100, path);
        } catch (IOException e) {
            file.delete();
            report(FAILURE, 0, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(int event, int progress, String text) {
        DownloadEvent runnable = new DownloadEvent(callback, event, progress, text);
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** One callback call, run on the thread chosen by download. */
    static final class DownloadEvent implements Runnable {
        final DownloadCallback callback;
        final int event;
        final int progress;
        final String text;

        DownloadEvent(DownloadCallback callback, int event, int progress, String text) {
            this.callback = callback;
            this.event = event;
            this.progress = progress;
            this.text = text;
        }

        @Override
        public void run() {
            if (event == START) {
                callback.onStart();
            } else if (event == PROGRESS) {
                callback.onProgress(progress);
            } else if (event == FINISH) {
                callback.onFinish(text);
            } else {
                callback.onFailure(text);
            }
        }
    }
}
