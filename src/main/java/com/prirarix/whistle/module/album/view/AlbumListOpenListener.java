/*
 * On click, starts AlbumListActivity for a result under request code 10000, so that result reaches
 * the host tagged with 10000.
 */
package com.prirarix.whistle.module.album.view;

import android.content.Intent;
import android.view.View;

/**
 * 显示全部相册列表
 */
final class AlbumListOpenListener implements View.OnClickListener {

    AlbumListOpenListener(SelectPhotoActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host, AlbumListActivity.class);
        host.startActivityForResult(intent, 10000);
    }

    private final  SelectPhotoActivity host;
}
