package com.prirarix.whistle.module.album.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.prirarix.whistle.common.base.ActivityPresenter;
import com.prirarix.whistle.common.base.ActivityView;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImagePickManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's image folders with their counts; the chosen one goes back as "albumIndex".
 */
public class AlbumListActivity extends IphoneTitleBarActivity<ActivityView, ActivityPresenter<ActivityView>>
        implements ImagePickManager.BucketListCallback, AdapterView.OnItemClickListener {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle("相册");
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(this);
        loadAlbums(this, this);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    public void onBucketsLoaded(List<AlbumInfo> albums) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (AlbumInfo album : albums) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", album.id);
            item.put("count", album.imageList.size() + "张");
            data.add(item);
        }
        listView.setAdapter(new SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
                new String[]{"name", "count"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("albumIndex", position));
        finish();
    }

    /**
     * The images of the device, newest first: all of them as the first album, then one album per
     * folder, named after it.
     */
    static void loadAlbums(Context context, ImagePickManager.BucketListCallback callback) {
        List<AlbumInfo> albums = new ArrayList<>();
        albums.add(newAlbum("全部图片"));
        Map<String, AlbumInfo> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    LocalImageInfo image = new LocalImageInfo();
                    image.imageId = cursor.getString(0);
                    image.imagePath = cursor.getString(1);
                    image.name = cursor.getString(2);
                    image.dateModified = cursor.getString(3);
                    image.size = cursor.getLong(4);
                    albums.get(0).imageList.add(image);
                    String folder = cursor.getString(5);
                    if (!folders.containsKey(folder)) {
                        folders.put(folder, newAlbum(folder));
                    }
                    folders.get(folder).imageList.add(image);
                }
            } finally {
                cursor.close();
            }
        }
        albums.addAll(folders.values());
        callback.onBucketsLoaded(albums);
    }

    private static AlbumInfo newAlbum(String name) {
        AlbumInfo album = new AlbumInfo();
        album.id = name;
        album.imageList = new ArrayList<>();
        return album;
    }
}
