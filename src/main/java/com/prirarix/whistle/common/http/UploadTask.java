/*
 * AsyncTask that posts one file as a multipart body to task.url and hands the reply to
 * task.callback on the main thread. doUpload runs in the background, records the entity length for
 * progress and returns the body only for HTTP 200, otherwise null. onPostExecute turns that string
 * into task.data: null when the text contains "Error" followed by digits, a parsed object when
 * responseType is set, the raw text otherwise, and the empty or null string itself when there is
 * no body. Progress flows from UploadProgressForwarder through updateProgress and onProgressUpdate
 * to the optional ProgressCallback.
 */
package com.prirarix.whistle.common.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.CommonUtils;

import java.io.File;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.util.EntityUtils;

public class UploadTask extends AsyncTask {
    static final String TAG = UploadTask.class.getSimpleName();

    private HttpTask task;

    private Activity activity;

    private Dialog progressDialog;

    /**
     * Content length of the multipart body, set before sending and used by UploadProgressForwarder
     * as the 100% mark.
     */
    long totalBytes;

    private CommonUtils.ProgressCallback progressListener;

    private boolean showDialog = true;

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on the background thread; the execute arguments are not used.
        return doUpload();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCancelled(Object o) {
        // A cancelled run still receives doUpload's string, which is only logged, and the callback
        // is not notified.
        String s = (String) o;
        super.onCancelled(s);
        AppLogger.error(TAG, "onCancelled " + s);
    }

    @Override
    protected void onPostExecute(Object o) {
        String s = (String) o;
        AppLogger.verbose(TAG, "onPostExecute " + s);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        AppLogger.debug(TAG, " dialog : stop");

        if (!TextUtils.isEmpty(s)) {
            // find() matches anywhere in the trimmed text, so "Error500" and "xError12y" both give
            // null data, while "Error" alone does not.
            if (Pattern.compile("Error\\d+").matcher(s.trim()).find()) {
                task.data = null;
            } else {
                if (task.responseType != null) {
                    task.data = HttpRequest.fromJson(s, task.responseType);
                } else {
                    task.data = s;
                }
            }
            // Unlike the pool's notifiers, this makes no null or cancelled check on the callback.
            task.callback.onResponse(task);
        } else {
            // A null body from a non-200 status or an exception in doUpload is passed on
            // unchanged.
            task.data = s;
            task.callback.onResponse(task);
        }
    }

    @Override
    protected void onProgressUpdate(Object[] params) {
        Integer[] integers = (Integer[]) params;
        super.onProgressUpdate(integers);
        if (progressListener != null) {
            // Only the first value is forwarded; with no listener, progress is only logged by the
            // forwarder.
            progressListener.onProgress(integers[0]);
        }
    }

    public UploadTask(HttpTask task, Activity activity, CommonUtils.ProgressCallback progressListener) {
        this.task = task;
        this.activity = activity;
        this.progressListener = progressListener;
    }

    public UploadTask(HttpTask task, Activity activity) {
        this(task, activity, null);
    }

    @Override
    protected void onPreExecute() {
        AppLogger.debug(TAG, " dialog : ");
    }

    // 供上传进度监听发布进度
    void updateProgress(Integer[] values) {
        // publishProgress is protected in AsyncTask, so this wrapper lets the forwarder call it
        // from the upload thread.
        publishProgress(values);
    }

    private String doUpload() {
        String response;
        try {
            // The url is used as given, with no base-URL resolution and no common params, unlike
            // HttpRunnable.
            HttpPost httpPost = new HttpPost(task.url);
            ProgressMultipartEntity httpEntity = new ProgressMultipartEntity(new UploadProgressForwarder(this));
            httpPost.setEntity(httpEntity);

            File file = new File(task.filePath);

            FileBody fileBody = new FileBody(file);
            AppLogger.debug(TAG, " file : " + file.getAbsolutePath() + " rul = " + task.url);
            // The part is named after the file's own name.
            httpEntity.addPart(file.getName(), fileBody);
            // Measured after the part is added, so it counts the file plus the multipart framing.
            totalBytes = httpEntity.getContentLength();

            AppLogger.debug(TAG, " params : " + file.getName());
            HttpResponse httpResponse = HttpClientFactory.getHttpClient().execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            AppLogger.verbose(TAG, "doInBackground statusCode=" + statusCode);

            // Any status other than 200, even another 2xx code, yields null.
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                response = EntityUtils.toString(entity);

                AppLogger.debug(TAG, " response : " + response);
            } else {
                AppLogger.error(TAG, "status code is not ok " + statusCode);
                response = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.debug(TAG, " Exception response : " + e);
            response = null;
        }
        return response;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        AppLogger.error(TAG, "onCancelled -- none result");
    }
}
