package com.prirarix.whistle.module.album.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The device's media store as the album reads it: the pictures added here, newest first. */
public class MediaImages extends ContentProvider {
    final List<Object[]> rows = new ArrayList<>();

    public static MediaImages install() {
        return Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
    }

    /** Saves the picture as a PNG in the folder on the storage, as a camera or a download would; returns its path. */
    public String add(String folder, String name, BufferedImage picture) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(picture, "png", file);
        rows.add(0, new Object[]{rows.size() + 1, file.getPath(), name, rows.size(), file.length(), folder});
        return file.getPath();
    }

    /** A plain picture of the given size. */
    public static BufferedImage picture(int width, int height) {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().fillRect(width / 4, height / 4, width / 2, height / 2);
        return picture;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
