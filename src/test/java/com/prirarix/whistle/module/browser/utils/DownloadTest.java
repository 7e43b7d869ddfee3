package com.prirarix.whistle.module.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.module.browser.sdk.BrowserTestCase;
import com.prirarix.whistle.module.browser.view.OpenFileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class DownloadTest extends BrowserTestCase {

    @Test
    public void pageDownloadIsFollowedAndOpened() throws Exception {
        byte[] report = "%PDF-1.4 school report".getBytes("UTF-8");
        server.data.files.put("report.pdf", report);
        String url = "http://127.0.0.1:" + server.httpPort() + "/download/report.pdf";
        openBrowser();

        // the page links to a file: the user saves it, the system's download manager takes it
        page.getDownloadListener().onDownloadStart(url, "ua", null, "application/pdf", report.length);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_save).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager system = shadowOf(downloads);
        waitFor("enqueued", () -> system.getRequestCount() == 1);
        Intent start = startedService(DownloadService.class);
        long id = start.getLongExtra("downloadId", -1);
        DownloadManager.Request request = system.getRequest(id);
        assertEquals(url, shadowOf(request).getUri().toString());
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        // the system fetches the file from the server, telling its progress
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(file)) {
            out.write(in.readAllBytes());
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("0%", progress(shadowOf(notifications).getNotification((int) id)));
        // (Robolectric's download cursor serves the byte counts only through getLong, so the share between is not seen here)
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        idle();
        assertEquals("下载成功！", ShadowToast.getTextOfLatestToast());
        Notification done = shadowOf(notifications).getNotification((int) id);
        assertEquals("100%", progress(done));

        // its notification opens the file, and the service ends with its last download
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(file.getPath(), open.getStringExtra("filePath"));
        OpenFileActivity viewer = start(OpenFileActivity.class, open).get();
        assertEquals(1, ((FrameLayout) viewer.findViewById(R.id.root_view)).getChildCount());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(notifications).getNotification((int) id));

        // a kind the reader cannot show goes to another app
        File zip = new File(Environment.getExternalStorageDirectory(), "photos.zip");
        zip.createNewFile();
        viewer = start(OpenFileActivity.class, new Intent(app, OpenFileActivity.class).putExtra("filePath", zip.getPath())).get();
        assertEquals("暂不支持预览此格式文件", ShadowToast.getTextOfLatestToast());
        Intent with = nextStarted(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, with.getAction());
        assertTrue(viewer.isFinishing());
    }

    String progress(Notification notification) {
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_progress)).getText().toString();
    }
}
