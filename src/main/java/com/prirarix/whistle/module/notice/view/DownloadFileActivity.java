package com.prirarix.whistle.module.notice.view;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;

/**
 * Downloads a notice attachment ("file", its NoticeFileInfo JSON, path = URL) into the download
 * folder under the name NoticeDetailActivity looks for, with its progress, then opens it: to view
 * (JUMP_TO_DOWNLOAD_FILE 0) or with another app (1). The switch stops and restarts it.
 */
public class DownloadFileActivity extends IphoneTitleBarActivity {
    NoticeFileInfo fileInfo;
    String msgId;
    int openType;
    float fileSizeMb;
    ProgressBar progressBar;
    TextView progressText;
    CompoundButton switchView;
    FileDownloader downloader;
    boolean downloading;
    boolean cancelled;

    static void startDownload(DownloadFileActivity activity) {
        String path = WhistleUtils.getDownloadDir() + File.separator
                + WhistleUtils.insertSuffix(activity.fileInfo.getName(), activity.msgId);
        activity.downloader = FileDownloader.download(activity.fileInfo.getPath(), path,
                new DownloadProgressListener(activity), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);
        fileInfo = WhistleUtils.gson.fromJson(getIntent().getStringExtra("file"), NoticeFileInfo.class);
        setIphoneTitle(fileInfo.getName());
        msgId = getIntent().getStringExtra("MSG_ID");
        openType = getIntent().getIntExtra("JUMP_TO_DOWNLOAD_FILE", 0);
        // Two decimals of megabytes, as the progress text shows them.
        fileSizeMb = Math.round(fileInfo.getSize() / 10485.76f) / 100f;
        ((ImageView) findViewById(R.id.download_file_icon)).setImageResource(FileUtils.getFileIcon(fileInfo.getType()));
        ((TextView) findViewById(R.id.download_file_name)).setText(fileInfo.getName());
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        progressText = (TextView) findViewById(R.id.download_progress_text);
        progressText.setText(FileUtils.formatFileSize(fileInfo.getSize()));
        switchView = (CompoundButton) findViewById(R.id.download_switch);
        switchView.setOnCheckedChangeListener(new DownloadSwitchListener(this));
        // The download starts at once.
        switchView.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloading) {
            downloader.cancel();
        }
    }
}
