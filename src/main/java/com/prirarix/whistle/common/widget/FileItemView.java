package com.prirarix.whistle.common.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

/** A file attached to the notice being written: an icon over its name, with a button that removes it. */
public class FileItemView extends FrameLayout implements View.OnClickListener {
    public final NoticeFileInfo fileInfo;
    final NoticePublishActivity activity;

    public FileItemView(NoticePublishActivity activity, NoticeFileInfo fileInfo) {
        super(activity);
        this.activity = activity;
        this.fileInfo = fileInfo;
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(android.R.drawable.ic_menu_save);
        TextView name = new TextView(activity);
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        name.setText(fileInfo.getName());
        content.addView(icon);
        content.addView(name);
        addView(content, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
        ImageView remove = new ImageView(activity);
        remove.setImageResource(android.R.drawable.ic_delete);
        remove.setOnClickListener(this);
        addView(remove, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    @Override
    public void onClick(View v) {
        activity.removeFileItem(this);
    }
}
