package com.prirarix.whistle.module.my_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

public class MyCardTest extends WhistleTestCase {

    /** The text of the QR code the screen shows, or null while it shows none. */
    static String shownCode(MyCardActivity card) throws Exception {
        if (!(card.qrCodeImage.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) card.qrCodeImage.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    // The image holds the code alone; without this hint a few codes in a hundred aren't found.
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            // Not a whole code yet (the image still shows what came before it).
            return null;
        }
    }

    @Test
    public void timedCodeIsRefreshedAndItsScanShowsTheResult() throws Exception {
        signIn("s2001", "123456");
        MyCardActivity card = start(MyCardActivity.class, new Intent(app, MyCardActivity.class)).get();
        assertEquals("张三", card.nameText.getText().toString());
        assertEquals("初一(1)班", card.orgText.getText().toString());
        waitFor("code", () -> shownCode(card) != null);
        String first = shownCode(card);
        assertTrue(first.startsWith("http://127.0.0.1:" + server.httpPort() + "/qr/"));
        // Five minutes on, the screen shows a new code.
        later(5 * 60 * 1000);
        waitFor("new code", () -> !first.equals(shownCode(card)));

        // A reader scans the code; the next poll shows the result.
        try (InputStream in = new URL(shownCode(card) + "?app_id=a1").openStream()) {
            in.readAllBytes();
        }
        Intent[] next = new Intent[1];
        waitFor("result", () -> {
            later(5000);
            // (The sign-in's own start of the main screen may come first.)
            for (Intent i = nextStarted(card); i != null; i = nextStarted(card)) {
                next[0] = i;
            }
            return next[0] != null && next[0].getComponent().getClassName().equals(CardResultActivity.class.getName());
        });
        assertTrue(card.isFinishing());
        CardResultActivity result = start(CardResultActivity.class, next[0]).get();
        assertEquals("验证成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("张三 s2001", ((TextView) result.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("打开“成绩查询”查看详情", ((TextView) result.findViewById(R.id.tv_start_app)).getText().toString());
        // The link opens the app: its detail is fetched, then its URL.
        click(result, R.id.tv_start_app);
        waitFor("app opened", () -> result.app != null);
        assertEquals(Intent.ACTION_VIEW, nextStarted(result).getAction());
        click(result, R.id.tv_close);
        assertTrue(result.isFinishing());

        // Closed while a new code is on the way, the screen arms no refresh or poll when it comes.
        ActivityController<MyCardActivity> closed = start(MyCardActivity.class, new Intent(app, MyCardActivity.class));
        waitFor("code", () -> shownCode(closed.get()) != null);
        closed.get().refreshView.performClick();
        HttpTask request = HttpTaskPool.lastTask;
        closed.pause().stop().destroy();
        waitFor("the answer", () -> request.data != null);
        Thread.sleep(200);
        idle();
        QRCodePresenter presenter = ReflectionHelpers.getField(closed.get(), "presenter");
        assertFalse(presenter.handler.hasMessages(1212));
    }
}
