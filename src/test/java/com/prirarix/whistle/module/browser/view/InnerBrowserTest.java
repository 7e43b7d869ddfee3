package com.prirarix.whistle.module.browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.album.view.MediaImages;
import com.prirarix.whistle.module.album.view.SelectPhotoActivity;
import com.prirarix.whistle.module.appcenter.view.AppCommentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class InnerBrowserTest extends WhistleTestCase {

    @Test
    public void loadsPageShowsTitleAndServesMenu() throws Exception {
        String url = WhistleUtils.getNoticeShareUrl("5001");
        InnerBrowser browser = start(InnerBrowser.class, new Intent(app, InnerBrowser.class)
                .putExtra("url", url).putExtra("app_id", "a1").putExtra("app_name", "成绩查询")).get();
        WebView webView = browser.findViewById(R.id.webview_player);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());

        // the engine fetches the page from the server and reports its title, then the end of the load
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), "UTF-8");
        }
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        assertEquals("家长会通知", title);
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        shadow.getWebChromeClient().onReceivedTitle(webView, title);
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertEquals(title, ((TextView) browser.findViewById(R.id.ivTitleName)).getText().toString());
        assertEquals("javascript:Whistle.__onReady();", shadow.getLastLoadedUrl());
        assertEquals(View.GONE, browser.progressBar.getVisibility());

        // a failed load offers a retry, which loads the page again from a clean cache
        shadow.getWebViewClient().onReceivedError(webView, -2, "net error", url);
        assertEquals(View.VISIBLE, browser.failedPanel.getVisibility());
        shadow.pushEntryToHistory(url);
        click(browser, R.id.failed_btn);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, browser.failedPanel.getVisibility());
        assertTrue(shadow.wasClearCacheCalled());
        assertEquals(url, shadow.getLastLoadedUrl());

        // the menu: open in the system browser, then the app's comments
        titleButton(browser, R.id.title_right_panel).performClick();
        idle();
        assertTrue(browser.popupWindow.isShowing());
        browser.popupWindow.getContentView().findViewById(R.id.btn_default_browser).performClick();
        Intent view = nextStarted(browser);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertFalse(browser.popupWindow.isShowing());
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        titleButton(browser, R.id.title_right_panel).performClick();
        browser.popupWindow.getContentView().findViewById(R.id.btn_comment).performClick();
        Intent comment = nextStarted(browser);
        assertEquals(AppCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("a1", comment.getStringExtra("app_id"));

        // the close button ends the browser
        titleButton(browser, R.id.title_left_panel).performClick();
        assertTrue(browser.isFinishing());
    }
    static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void fileInputsGetAnAlbumImageOrAPickedFile() throws Exception {
        String photo = MediaImages.install().add("Camera", "p.png", MediaImages.picture(30, 30));
        InnerBrowser browser = start(InnerBrowser.class, new Intent(app, InnerBrowser.class).putExtra("url", "http://127.0.0.1/")).get();
        WebView webView = browser.findViewById(R.id.webview_player);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        List<Uri[]> chosen = new ArrayList<>();

        chrome.onShowFileChooser(webView, chosen::add, accepting("image/*"));
        SelectPhotoActivity album = start(SelectPhotoActivity.class, nextStarted(browser)).get();
        GridView grid = album.findViewById(R.id.gv_photos);
        grid.getAdapter().getView(1, null, grid).performClick();
        click(album, R.id.btn_confirm);
        assertEquals(Uri.fromFile(new File(photo)), chosen.get(0)[0]);

        chrome.onShowFileChooser(webView, chosen::add, accepting("*/*"));
        Intent picker = nextStarted(browser);
        Uri file = Uri.parse("content://docs/42");
        shadowOf(browser).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen.get(1)[0]);
    }
}
