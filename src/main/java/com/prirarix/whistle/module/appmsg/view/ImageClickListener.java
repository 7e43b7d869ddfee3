package com.prirarix.whistle.module.appmsg.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;

/**
 * A tap on a message image opens the message's images in the preview at that image.
 */
final class ImageClickListener implements View.OnClickListener {
    final AppMessageDetailActivity activity;
    final int position;

    ImageClickListener(AppMessageDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        intent.putExtra("previewType", AlbumPreviewActivity.PreviewType.NOTICEIMAGE.getValue());
        intent.putExtra("message", WhistleUtils.gson.toJson(activity.notice));
        intent.putExtra("canSave", true);
        intent.putExtra("item", position);
        activity.startActivity(intent);
    }
}
