package com.prirarix.whistle.module.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;
import com.prirarix.whistle.module.album.view.MediaImages;
import com.prirarix.whistle.module.album.view.SelectPhotoActivity;
import com.prirarix.whistle.module.browser.sdk.BrowserTestCase;
import com.prirarix.whistle.module.browser.view.InnerBrowser;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class QrScanTest extends BrowserTestCase {

    static BufferedImage qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                picture.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        return picture;
    }

    /** Opens the scanner without a camera (refused for good) and picks the newest album image in it. */
    static QRDecodeActivity scanFromAlbum(MediaImages album, Intent scanner, BufferedImage picture) throws Exception {
        album.add("Pictures", "shot" + System.nanoTime() + ".png", picture);
        QRDecodeActivity qr = start(QRDecodeActivity.class, scanner).get();
        answerPermissions(qr, PackageManager.PERMISSION_DENIED);
        titleButton(qr, R.id.title_right_panel).performClick();
        SelectPhotoActivity pick = start(SelectPhotoActivity.class, nextStarted(qr)).get();
        GridView grid = pick.findViewById(R.id.gv_photos);
        grid.getAdapter().getView(1, null, grid).performClick();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        return qr;
    }

    @Test
    public void pageGetsTheScannedText() throws Exception {
        MediaImages album = MediaImages.install();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        openBrowser();
        call("scanQRCode", "{}");
        Intent scanner = nextStarted(browser);
        QRDecodeActivity qr = scanFromAlbum(album, scanner, qrCode("座位号 12"));
        waitFor("decoded", qr::isFinishing);
        shadowOf(browser).receiveResult(scanner, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        assertEquals("{\"resultStr\":\"座位号 12\",\"errMsg\":\"scanQRCode:ok\"}", result().toString());

        // leaving the scanner is a cancel
        call("scanQRCode", "{}");
        scanner = nextStarted(browser);
        qr = start(QRDecodeActivity.class, scanner).get();
        qr.onBackPressed();
        shadowOf(browser).receiveResult(scanner, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        assertEquals("scanQRCode:cancel", result().getString("errMsg"));
    }

    @Test
    public void codeInAPreviewedImageOpens() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(qrCode("https://school.test/vote"), "png", png);
        synchronized (server.data) {
            server.data.files.put("vote.png", png.toByteArray());
        }
        openBrowser();
        call("previewImage", "{\"current\":\"http://127.0.0.1:" + server.httpPort() + "/download/vote.png\",\"urls\":[]}");
        AlbumPreviewActivity preview = start(AlbumPreviewActivity.class, nextStarted(browser)).get();
        ViewPager pager = (ViewPager) preview.getContentView();
        waitFor("image shown", () -> pager.getChildCount() == 1 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        // a long press offers the code it finds in the image
        pager.getChildAt(0).performLongClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        waitFor("code found", () -> menu.findViewById(R.id.ll_popup_image_qr_code).getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.btn_decode_qr_code).performClick();
        assertEquals("https://school.test/vote", nextStarted(preview).getStringExtra("url"));
    }

    @Test
    public void scannedTextIsShownAndAddressOpens() throws Exception {
        MediaImages album = MediaImages.install();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Intent scanner = new Intent(app, QRDecodeActivity.class);
        QRDecodeActivity qr = scanFromAlbum(album, scanner, MediaImages.picture(240, 240));
        waitFor("no code", () -> "未发现二维码".equals(ShadowToast.getTextOfLatestToast()));

        qr = scanFromAlbum(album, scanner, qrCode("WIFI:S:campus;;"));
        waitFor("decoded", qr::isFinishing);
        DecodeResultActivity shown = start(DecodeResultActivity.class, nextStarted(qr)).get();
        assertEquals("WIFI:S:campus;;", ((TextView) shown.findViewById(R.id.tv_decode_result)).getText().toString());
        click(shown, R.id.btn_copy_result);
        assertEquals("WIFI:S:campus;;", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(shown, R.id.btn_share_result);
        Intent share = nextStarted(shown).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("WIFI:S:campus;;", share.getStringExtra(Intent.EXTRA_TEXT));

        qr = scanFromAlbum(album, scanner, qrCode("https://school.test/sign?id=7"));
        waitFor("decoded", qr::isFinishing);
        Intent browse = nextStarted(qr);
        assertEquals(InnerBrowser.class.getName(), browse.getComponent().getClassName());
        assertEquals("https://school.test/sign?id=7", browse.getStringExtra("url"));
        assertFalse(browse.getBooleanExtra("hide_right_view", true));
    }
}
