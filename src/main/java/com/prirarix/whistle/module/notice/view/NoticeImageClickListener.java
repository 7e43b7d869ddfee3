/*
 * Opens the album preview for a tapped notice image. It passes the message JSON, the canSave flag
 * and this image's position under the item extra. Clicks go through ThrottledClickListener first.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;

final class NoticeImageClickListener extends ThrottledClickListener {
    final NoticeDetailActivity activity;
    final int                  position;

    NoticeImageClickListener(NoticeDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent;
        intent = new Intent();
        intent.setClass(activity, AlbumPreviewActivity.class);
        intent.putExtra("previewType",
                        AlbumPreviewActivity.PreviewType.NOTICEIMAGE.getValue());
        intent.putExtra("message", activity.messageJson);
        intent.putExtra("canSave", true);
        intent.putExtra("item", position);
        // Started for a result with request code 3840, so the detail activity's result handling
        // must match that code.
        activity
            .startActivityForResult(intent,
                                    3840);
    }
}
