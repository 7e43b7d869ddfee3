/*
 * On click, opens AlbumPreviewActivity for a result, passing the LOCALALBUM preview type's value
 * under the previewType extra.
 */
package com.prirarix.whistle.module.album.view;

import android.content.Intent;
import android.view.View;

/**
 * 预览按钮，点击后启动本地相册预览Activity
 */
final class PreviewButtonClickListener implements View.OnClickListener {

    PreviewButtonClickListener(SelectPhotoActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host, AlbumPreviewActivity.class);
        intent.putExtra("previewType", AlbumPreviewActivity.PreviewType.LOCALALBUM.getValue());
        // Request code 10001 differs from the album list's 10000, so the two results can be told
        // apart.
        host.startActivityForResult(intent, 10001);
    }

    private final SelectPhotoActivity host;
}
