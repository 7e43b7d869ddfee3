package com.prirarix.whistle.common.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

/** An image attached to the notice being written: its thumbnail, with a button that removes it. */
public class ImageItemView extends FrameLayout implements View.OnClickListener {
    public final NoticeFileInfo fileInfo;
    final NoticePublishActivity activity;

    public ImageItemView(NoticePublishActivity activity, NoticeFileInfo fileInfo) {
        super(activity);
        this.activity = activity;
        this.fileInfo = fileInfo;
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(size, size));
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(fileInfo.getPath()), image);
        ImageView remove = new ImageView(activity);
        remove.setImageResource(android.R.drawable.ic_delete);
        remove.setOnClickListener(this);
        addView(remove, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    @Override
    public void onClick(View v) {
        activity.removeImageItem(this);
    }
}
