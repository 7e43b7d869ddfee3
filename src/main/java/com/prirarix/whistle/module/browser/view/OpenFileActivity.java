/*
 * Previews a local document in a TbsReaderView inside this activity. When opened from a download,
 * it first asks the download service to stop and clears the download's notification, then reads
 * "filePath" from the intent. A file that is missing closes the activity with a toast; a file
 * whose extension is not in SUPPORTED_TYPES is handed to another app through
 * FileUtils.openFileWith, and the activity closes. onNewIntent and onDestroy both release the
 * current reader, so one activity instance can show file after file.
 */
package com.prirarix.whistle.module.browser.view;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OpenFileActivity extends IphoneTitleBarActivity implements TbsReaderView.ReaderCallback {
    /**
     * Stored in upper case, because the extension is upper-cased before the lookup: "report.Docx"
     * gives "Docx", then "DOCX", which matches.
     */
    private static List<String> SUPPORTED_TYPES = new ArrayList<String>();
    static {
        SUPPORTED_TYPES.add("DOCX");
        SUPPORTED_TYPES.add("PPTX");
        SUPPORTED_TYPES.add("XLSX");
        SUPPORTED_TYPES.add("DOC");
        SUPPORTED_TYPES.add("PPT");
        SUPPORTED_TYPES.add("XLS");
        SUPPORTED_TYPES.add("PDF");
        SUPPORTED_TYPES.add("TXT");
    }

    private String filePath;
    private TbsReaderView readerView;
    private String fileExtension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle("文件预览");
        setContentView(R.layout.activity_open_file);
        openFileFromIntent();
    }

    /**
     * 从意图中获取文件并预览
     */
    private void openFileFromIntent() {
        // 先得清除通知，关闭下载服务
        int notifyId = getIntent().getIntExtra("notifyId", -1);
        // The stop broadcast is sent even when no notification id was passed, with -1 as the id.
        Bundle arguments = new Bundle();
        arguments.putInt("notifyId", notifyId);
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_stop_download_service", arguments);
        // -1 is the default when the intent carries no "notifyId", so only a real id cancels a
        // notification.
        if (notifyId != -1) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(notifyId);
        }
        // 开始读取文件
        filePath = getIntent().getStringExtra("filePath");
        // Both an empty path and a path to a file that no longer exists lead to the "file not
        // found" toast and finish().
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            this.fileExtension = getFileType(filePath);
            // An empty extension, from a path without a dot, is treated as unsupported and handed
            // to another app.
            if (!TextUtils.isEmpty(fileExtension) && SUPPORTED_TYPES.contains(fileExtension.toUpperCase())) {
                FrameLayout root = (FrameLayout) this.findViewById(R.id.root_view);
                readerView = new TbsReaderView(this, this);
                root.addView(readerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                Bundle bundle = new Bundle();
                bundle.putString("filePath", filePath);
                // The reader is given the root of external storage as its temporary directory.
                bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());

                // preOpen gets the extension in its original case; if the reader rejects it,
                // openFile is never called and the activity stays open with an empty reader.
                boolean isSupported = readerView.preOpen(fileExtension, false);
                if (isSupported) {
                    readerView.openFile(bundle);
                }
            } else {
                // The file is handed to another app first, and then this activity closes.
                ToastUtils2.show("暂不支持预览此格式文件");
                // 不支持直接用打开该文件
                FileUtils.openFileWith(this, new File(filePath));
                finish();
            }
        } else {
            ToastUtils2.show("文件不存在");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old reader is released before the new intent is read, so two readers are never
        // stacked in the root view.
        releaseReader();
        setIntent(intent);
        openFileFromIntent();
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected void onDestroy() {
        releaseReader();
        super.onDestroy();
    }

    private void releaseReader() {
        // readerView is set to null after release, so a second call, for example onNewIntent
        // followed later by onDestroy, does nothing.
        if (readerView != null) {
            // 释放资源
            readerView.onStop();
            FrameLayout root = (FrameLayout) this.findViewById(R.id.root_view);
            root.removeView(readerView);
            readerView = null;
        }
    }

    /**
     * 获取文件类型
     */
    private String getFileType(String paramString) {
        String str = "";
        if (TextUtils.isEmpty(paramString)) {
            AppLogger.debug("OpenFileActivity", "paramString---->null");
            return str;
        }
        AppLogger.debug("OpenFileActivity", "paramString:" + paramString);
        // The extension is taken after the last dot, so "archive.tar.gz" yields "gz" and a name
        // without a dot yields "".
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            AppLogger.debug("OpenFileActivity", "i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        AppLogger.debug("OpenFileActivity", "paramString.substring(i + 1)------>" + str);
        return str;
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
        // Reader callbacks are only logged; no action type changes the activity.
        AppLogger.debug("tbsTest", "int --> " + actionType + String.valueOf(args) + String.valueOf(result));
    }

}
