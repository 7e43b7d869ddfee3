/*
 * Starts a photo capture while fewer than maxCount images are selected, and otherwise shows a
 * short toast naming the limit. For example, with maxCount 9 and 9 selected, no capture starts and
 * the toast shows 9.
 */
package com.prirarix.whistle.module.album.view;

import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.manager.ImagePickManager;
import com.prirarix.whistle.common.widget.ToastUtils2;

/**
 * 未达到数量上限时拍照选图，否则提示上限
 */
final class PickLimitClickListener implements View.OnClickListener

{
    PickLimitClickListener(SelectPhotoActivity.PhotoGridAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if(holder.activity.pickManager.selectedImages.size() < holder.activity.pickManager.maxCount)
        {
            holder.activity.pickManager.takePhoto(holder.activity, new LocalImagePickCallback(this));
            return;
        }
        ImagePickManager manager = holder.activity.pickManager;
        ToastUtils2.makeText(manager.context.getString(R.string.notice_pic_limit_count, new Object[] {Integer.valueOf(manager.maxCount)}), Toast.LENGTH_SHORT).show();
    }

    /**
     * Package-private so LocalImagePickCallback can reach the activity through it.
     */
    final SelectPhotoActivity.PhotoGridAdapter holder;
}
