package com.prirarix.whistle.module.qrcode.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.prirarix.whistle.R;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Decodes QR codes with zxing off the main thread, and tells handler decode_succeeded (the Result
 * as obj) or decode_failed. Made with an image (a Bitmap or a file path) it decodes that once;
 * made with a handler it decodes camera frames sent to getHandler() as R.id.decode messages until
 * R.id.quit.
 */
public final class QrDecodeThread extends Thread implements Handler.Callback {
    public Handler handler;
    Bitmap bitmap;
    String path;
    Handler frameHandler;
    final MultiFormatReader reader = new MultiFormatReader();

    QrDecodeThread() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public QrDecodeThread(Bitmap bitmap) {
        this();
        this.bitmap = bitmap;
    }

    public QrDecodeThread(String path) {
        this();
        this.path = path;
    }

    public QrDecodeThread(Handler handler) {
        this();
        this.handler = handler;
    }

    /** The handler that takes camera frames; waits until the thread runs. */
    public synchronized Handler getHandler() {
        while (frameHandler == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                return null;
            }
        }
        return frameHandler;
    }

    @Override
    public void run() {
        if (bitmap == null && path == null) {
            Looper.prepare();
            synchronized (this) {
                frameHandler = new Handler(this);
                notifyAll();
            }
            Looper.loop();
            return;
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        Result result = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            result = decode(new RGBLuminanceSource(width, height, pixels));
        }
        reply(result);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.decode) {
            reply(decode(new PlanarYUVLuminanceSource((byte[]) msg.obj, msg.arg1, msg.arg2,
                    0, 0, msg.arg1, msg.arg2, false)));
        } else if (msg.what == R.id.quit) {
            Looper.myLooper().quit();
        }
        return true;
    }

    Result decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    void reply(Result result) {
        if (handler != null) {
            Message.obtain(handler, result != null ? R.id.decode_succeeded : R.id.decode_failed, result)
                    .sendToTarget();
        }
    }
}
