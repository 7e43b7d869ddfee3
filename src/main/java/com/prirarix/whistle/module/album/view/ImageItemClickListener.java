/*
 * Handles a tap on one image in the photo grid. In single-pick mode the image path goes straight
 * to the pick manager, cropped when crop mode is on and returned otherwise. In multi-pick mode the
 * tap toggles the image's selection, bringing the manager's selected and unselected lists, the
 * item's selected state, the check icon and the preview and confirm buttons' labels and enabled
 * state in line with the new count.
 */
package com.prirarix.whistle.module.album.view;

import android.view.View;
import android.widget.ImageView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImagePickManager;

/**
 * 单个图片点击事件
 */
final class ImageItemClickListener implements View.OnClickListener

{

     /**
      * Bound to one grid cell: the adapter gives access to the activity, and the image, item view
      * and check icon are those of that cell.
      */
     ImageItemClickListener(SelectPhotoActivity.PhotoGridAdapter holder,
            LocalImageInfo imageInfo, View view, ImageView checkIcon) {
        this.holder = holder;
        this.imageInfo = imageInfo;
        this.itemView = view;
        this.checkIcon = checkIcon;
    }

    @Override
    public final void onClick(View view) {
        // In single-pick mode, the tapped image is used at once. Its selection flag and check icon
        // stay untouched.
        if (this.holder.activity.pickMode == ImagePickManager.PICK_SINGLE) {
            if (this.holder.activity.cropMode) {
                this.holder.activity.pickManager.cropImage(this.imageInfo.imagePath);
            } else {
                this.holder.activity.pickManager.returnImage(this.imageInfo.imagePath);
            }
        } else {
            if(!imageInfo.isSelected)
            {
                // If the manager refuses the image, the method returns before the flag, view or
                // icon change, so the tap has no effect.
                if(!holder.activity.pickManager.addSelected(imageInfo))
                    return;
                itemView.setSelected(true);
                holder.activity.previewButton.setEnabled(true);
                holder.activity.confirmButton.setEnabled(true);
                holder.activity.previewButton.setText(holder.activity.getString(R.string.preview_count));
                // The count is read after addSelected, so with two images already picked the label
                // shows 3 beside maxCountText.
                holder.activity.confirmButton.setText(holder.activity.getString(holder.activity.confirmFormat, new Object[] {
                    (new StringBuilder()).append("").append(holder.activity.pickManager.selectedImages.size()).toString(), holder.activity.maxCountText
                }));
            } else
            {
                itemView.setSelected(false);
                ImagePickManager manager = holder.activity.pickManager;
                manager.selectedImages.remove(imageInfo);
                manager.unselectedImages.add(imageInfo);
                // A count of zero disables both buttons and restores their plain labels; any other
                // count, e.g. 2, is shown in the confirm label.
                int i = holder.activity.pickManager.selectedImages.size();
                if(i == 0)
                {
                    holder.activity.previewButton.setText(R.string.preview);
                    holder.activity.confirmButton.setText(holder.activity.confirmText);
                    holder.activity.previewButton.setEnabled(false);
                    holder.activity.confirmButton.setEnabled(false);
                } else
                {
                    holder.activity.previewButton.setText(holder.activity.getString(R.string.preview_count));
                    holder.activity.confirmButton.setText(holder.activity.getString(holder.activity.confirmFormat, new Object[] {
                        String.valueOf(i), holder.activity.maxCountText
                    }));
                    holder.activity.previewButton.setEnabled(true);
                    holder.activity.confirmButton.setEnabled(true);
                }
            }
            // The flag flips only after both branches, so those branches test the state from
            // before the tap.
            imageInfo.isSelected = !imageInfo.isSelected;
            int iconRes;
            if (imageInfo.isSelected) {
                iconRes = R.drawable.selected_photo;
            } else {
                iconRes = R.drawable.unselected_photo;
            }
            checkIcon.setImageResource(iconRes);
        }
    }

    private final SelectPhotoActivity.PhotoGridAdapter holder;

    private final LocalImageInfo imageInfo;
    private final View itemView;
    private final ImageView checkIcon;
}
