package com.prirarix.whistle.module.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.album.view.MediaImages;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class QRCodeLoginTest extends WhistleTestCase {

    /** What the web page that shows the code reads from the server. */
    JsonObject page(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.httpPort() + "/qrlogin" + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * A new sign-in code of the page that the scanner's reader finds in its picture. That reader
     * misses a few clean codes in a thousand; a person then reloads the page for another code.
     */
    JsonObject readableCode() throws Exception {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        while (true) {
            JsonObject code = page("");
            BufferedImage picture = QrScanTest.qrCode(code.get("url").getAsString());
            int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
            try {
                new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels))), hints);
                return code;
            } catch (ReaderException e) {
                // Not found in this picture: ask for another code.
            }
        }
    }

    @Test
    public void scannedCodeSignsThePageIn() throws Exception {
        signIn("s2001", "123456");
        JsonObject code = readableCode();
        String qrId = code.get("qr_id").getAsString();
        // The page's code scanned from the album: the scanner opens the sign-in screen.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        QRDecodeActivity qr = QrScanTest.scanFromAlbum(MediaImages.install(),
                new Intent(app, QRDecodeActivity.class), QrScanTest.qrCode(code.get("url").getAsString()));
        waitFor("decoded", qr::isFinishing);
        QRCodeLoginActivity login = start(QRCodeLoginActivity.class, nextStarted(qr)).get();
        waitFor("scanned", () -> "scanned".equals(page("/" + qrId).get("state").getAsString()));
        click(login, R.id.btn_qr_login);
        waitFor("confirmed", login::isFinishing);
        JsonObject state = page("/" + qrId);
        assertEquals("login", state.get("state").getAsString());
        assertEquals("s2001", state.getAsJsonObject("user").get("student_number").getAsString());

        // A code already used is refused: the screen says so and stays.
        QRCodeLoginActivity again = start(QRCodeLoginActivity.class,
                new Intent(app, QRCodeLoginActivity.class).putExtra("qr_id", qrId)).get();
        waitFor("refused", () -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
