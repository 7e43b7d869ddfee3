// Stand-in for Tencent's X5 file reader, a FrameLayout: without X5's document engine it shows text
// files only, in a scrolling TextView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class TbsReaderView extends FrameLayout {

    /** The reader tells callback of nothing, having no engine actions to report. */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** Whether a file of this extension can be shown. */
    public boolean preOpen(String extension, boolean download) {
        return "txt".equalsIgnoreCase(extension);
    }

    /** Shows the file at the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        String path = bundle.getString("filePath");
        try {
            FileInputStream in = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            TextView text = new TextView(getContext());
            text.setText(bytes.toString("UTF-8"));
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(text);
            addView(scroll);
        } catch (IOException e) {
            Log.w("TbsReaderView", "cannot read " + path, e);
        }
    }

    /** Drops the shown file. */
    public void onStop() {
        removeAllViews();
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
