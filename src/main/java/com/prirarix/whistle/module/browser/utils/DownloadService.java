/*
 * Runs as a started service that tracks DownloadManager downloads and shows their progress in
 * custom notifications. Each start intent adds a download id to downloadIds and posts a 0%
 * notification. A content observer on the downloads provider then re-queries every tracked id on
 * each change, works out a percentage and reposts the notification under the same id. When a
 * download succeeds, its notification gains a tap intent that opens the file, a toast appears and
 * the id is dropped. onCreate registers the observer and a receiver for the stop-download-service
 * action, and onDestroy unregisters both.
 */
package com.prirarix.whistle.module.browser.utils;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.browser.view.OpenFileActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通知id就是downloadID，长整型，需要声明称一个全局变量，在监听器和服务间传参数。
 */
public class DownloadService extends Service {
    private DownloadObserver observer;// 下载监听
    private BroadcastReceiver receiver;// 停止服务
    /**
     * Id from the latest start intent; it is set and read within onStartCommand.
     */
    private long downloadId;
    /**
     * Ids still being watched. An entry is added for each start intent and removed when its
     * download succeeds.
     */
    List<Long> downloadIds;

    /**
     * Delivered through the Handler created in onCreate. It ignores which uri changed and
     * refreshes every tracked id.
     */
    private final class DownloadObserver extends ContentObserver {
        private DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            DownloadService context = DownloadService.this;

            // Iterates a copy because successful ids are removed from downloadIds inside the loop,
            // and removing from the list being iterated would throw
            // ConcurrentModificationException.
            for (Long id : new ArrayList<Long>(downloadIds)) {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(id); // 设置查询参数
                Cursor cursor = null; // 从系统的DownloadManager里提取某一个下载任务的信息
                try {
                    cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
                    // A cursor with no row means the download manager returned nothing for this
                    // id, so the id is skipped and stays tracked.
                    if (cursor != null && cursor.moveToFirst()) {
                        int downloadBytesIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR); // 已下载的字节大小
                        int downloadBytes = cursor.getInt(downloadBytesIndex);
                        // 下载文件的总大小
                        int downloadTotalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // 下载任务的状态
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        Log.i("downloadUpdate: ", downloadBytes + " " + downloadTotalBytes + " " + status);

                        // Progress stays 0 until bytes have arrived and the total is known; the
                        // download manager reports -1 for an unknown total.
                        int num = 0;
                        if (DownloadManager.STATUS_SUCCESSFUL == status) {
                            num = 100;
                        } else if (downloadBytes > 0 && downloadTotalBytes > 0) {
                            // The ratio is rounded to at most two decimals with a US locale, so
                            // the dot separator parses back with Float.valueOf. For example, 512
                            // of 2048 bytes gives 0.25, formatted as 0.25, so num is 25.
                            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                            // 设置精确到小数点后2位
                            numberFormat.setMaximumFractionDigits(2);
                            String percent = numberFormat.format((float) downloadBytes / (float) downloadTotalBytes);
                            Log.i("downloadUpdate: ", "percent : " + percent);
                            num = (int) (Float.valueOf(percent) * 100);
                            Log.i("downloadUpdate: ", "num : " + num);
                        }

                        String filePath = "", localUriAfterNougat = "";
                        // Above API 23 the path comes from COLUMN_LOCAL_URI, because
                        // COLUMN_LOCAL_FILENAME is deprecated from API 24. The path stays empty
                        // while the download manager has no local uri yet.
                        if (Build.VERSION.SDK_INT > 23) {
                            int index_Uri = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                            String Uri7 = cursor.getString(index_Uri);
                            if (Uri7 != null) {
                                localUriAfterNougat = Uri.parse(Uri7).getPath();
                            }
                            filePath = localUriAfterNougat;
                        } else {
                            filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        }
                        // The download id narrowed to int serves as both the notification id and
                        // the pending-intent request code, so each update replaces the
                        // notification that onStartCommand posted.
                        Notification notification = buildNotification(context, num, new Long(id).intValue(), filePath);
                        // 找到任务，修改进度
                        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(new Long(id).intValue(), notification);
                        // 下载成功？
                        if (DownloadManager.STATUS_SUCCESSFUL == status) {
                            // A success toast appears once, then the id stops being tracked.
                            ToastUtils2.show("下载成功！");
                            downloadIds.remove(id);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler binds to the thread running onCreate, so onChange is delivered there.
        // Registering with descendants set to true makes a change to any single download under
        // this uri trigger onChange.
        observer = new DownloadObserver(new Handler());
        // 开始监听
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true,
                observer);
        downloadIds = new ArrayList<Long>();
        // 收到广播后结束服务
        receiver = new StopDownloadServiceReceiver(this);

        // The receiver registered here under the stop action is released in onDestroy.
        BroadcastUtils.register("com.prirarix.whistle.action_stop_download_service", receiver);
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may recreate the service and call this with a null intent;
        // nothing is tracked then, and onCreate has begun a fresh empty list. A missing extra
        // gives id 0, which is tracked like any other id.
        if (intent != null) {
            // 下载了一个新文件
            downloadId = intent.getLongExtra("downloadId", 0);
            downloadIds.add(downloadId);

            Notification notification = buildNotification(this, 0, new Long(downloadId).intValue(), "");
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(new Long(downloadId).intValue(), notification);
        }
        return START_STICKY;
    }


    /**
     * Build notification notification.
     *
     * @param progress the progress
     * @return the notification
     */
    private static Notification buildNotification(Context context, int progress, int notifyId, String filePath) {
        // Fills the notification_progress layout so the bar and the percent text show progress.
        // Only at exactly 100 does it attach a content intent for OpenFileActivity that carries
        // the notification id and file path; below 100 no content intent is set.
        Notification.Builder myBuilder = null;
        android.support.v4.app.NotificationCompat.Builder build = null;
        context.getSystemService(Context.NOTIFICATION_SERVICE);
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_progress);
        // 更新进度
        views.setProgressBar(R.id.pb_progress, 100, progress, false);
        views.setTextViewText(R.id.tv_progress, progress + "%");
        Intent pi = new Intent(context, OpenFileActivity.class);
        pi.putExtra("notifyId", notifyId);
        pi.putExtra("filePath", filePath);
        // Using notifyId as the request code with FLAG_UPDATE_CURRENT keeps one PendingIntent per
        // download, and its extras are replaced by the latest file path.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, pi, PendingIntent.FLAG_UPDATE_CURRENT);
        // Above API 20 the platform builder is used with a separate small icon. Lower levels use
        // the support builder with the same drawable for both icons.
        if (android.os.Build.VERSION.SDK_INT > 20) {
            myBuilder = new Notification.Builder(context)
                    .setContent(views)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.notification_notice_head_h)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_notice_head));
            if (progress == 100) {
                myBuilder.setContentIntent(pendingIntent);
            }
            return myBuilder.build();

        } else {
            build = new NotificationCompat.Builder(context).setContent(views)
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.notification_notice_head)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_notice_head));
            if (progress == 100) {
                build.setContentIntent(pendingIntent);
            }
            return build.build();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the stop receiver and the observer registered in onCreate.
        BroadcastUtils.unregister(receiver);
        getContentResolver().unregisterContentObserver(observer);
        Log.d("downloadUpdate", "onDestroy: -- my service destroy");
        super.onDestroy();
    }
}
