package com.prirarix.whistle.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.browser.view.OpenFileActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Locale;

public final class FileUtils {

    /** Previews the file inside the app. */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(context, OpenFileActivity.class);
        intent.putExtra("filePath", file.getAbsolutePath());
        context.startActivity(intent);
    }

    /** Lets the user pick another app to open the file with, by the MIME type of its extension. */
    public static void openFileWith(Context context, File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(WhistleUtils.getUriForFile(context, file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, "打开方式"));
        } catch (ActivityNotFoundException e) {
            ToastUtils2.show("没有可以打开此文件的应用");
        }
    }

    /** Lower-case hex MD5 of the file, null when it cannot be read. */
    public static String getFileMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Icon for a file type given as its extension, with or without the dot. */
    public static int getFileIcon(String type) {
        String ext = type == null ? "" : getExtension(type);
        if (ext.startsWith("doc") || ext.equals("wps")) {
            return R.drawable.icon_file_word;
        } else if (ext.startsWith("xls") || ext.equals("csv")) {
            return R.drawable.icon_file_excel;
        } else if (ext.startsWith("ppt")) {
            return R.drawable.icon_file_ppt;
        } else if (ext.equals("pdf")) {
            return R.drawable.icon_file_pdf;
        }
        return R.drawable.icon_file_other;
    }

    /** Size in bytes as B, KB, MB or GB with up to two decimals: 1536 gives "1.5KB". */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(value) + units[unit];
    }

    private static String getExtension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }
}
