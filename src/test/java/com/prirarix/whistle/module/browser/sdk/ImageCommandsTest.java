package com.prirarix.whistle.module.browser.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.GridView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.UrlBuilder;
import com.prirarix.whistle.module.album.view.MediaImages;
import com.prirarix.whistle.module.album.view.SelectPhotoActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;

public class ImageCommandsTest extends BrowserTestCase {

    /** The bytes the browser hands the page for a wslocal:// id. */
    byte[] load(String localId) throws Exception {
        WebView webView = browser.findViewById(R.id.webview_player);
        WebResourceResponse response = page.getWebViewClient().shouldInterceptRequest(webView, localId);
        try (InputStream in = response.getData()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void chosenImageIsCompressedUploadedAndDownloaded() throws Exception {
        MediaImages.install().add("Camera", "photo.png", MediaImages.picture(1200, 900));
        signIn("t1001", "123456");
        openBrowser();

        // one image from the album
        call("chooseImage", "{\"count\":1,\"sizeType\":101}");
        SelectPhotoActivity album = start(SelectPhotoActivity.class, nextStarted(browser)).get();
        GridView grid = album.findViewById(R.id.gv_photos);
        grid.getAdapter().getView(1, null, grid).performClick();
        JSONObject chosen = result();
        assertEquals("chooseImage:ok", chosen.getString("errMsg"));
        String localId = chosen.getJSONArray("localIds").getString(0);
        assertTrue(localId.startsWith("wslocal://"));
        assertTrue(chosen.getJSONArray("uncompressIds").getString(0).endsWith("photo.png"));
        byte[] compressed = load(localId);
        assertTrue(compressed.length > 0);

        // the page uploads it and gets its address on the file server
        JSONObject uploaded = exec("uploadImage", "{\"localId\":\"" + localId + "\"}");
        assertEquals("uploadImage:ok", uploaded.getString("errMsg"));
        String imageUrl = uploaded.getString("imageUrl");
        assertTrue(imageUrl.startsWith(UrlBuilder.getDownloadUrl() + "/"));
        assertArrayEquals(compressed, server.data.files.get(imageUrl.substring(imageUrl.lastIndexOf('/') + 1)));
        assertEquals("uploadImage:fail 图片不存在", exec("uploadImage", "{\"localId\":\"wslocal://nothing\"}").getString("errMsg"));

        // and downloads it into the gallery
        JSONObject downloaded = exec("downloadImage", "{\"imageUrl\":\"" + imageUrl + "\"}");
        assertEquals("downloadImage:ok", downloaded.getString("errMsg"));
        assertArrayEquals(compressed, load(downloaded.getString("localId")));
        // a file of the app's own outside the images folder is not handed to the page
        File config = new File(app.getFilesDir(), "config.txt");
        assertTrue(config.exists());
        assertNull(page.getWebViewClient().shouldInterceptRequest(browser.findViewById(R.id.webview_player), "wslocal://" + config));
    }
}
