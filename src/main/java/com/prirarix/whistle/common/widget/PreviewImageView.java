package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** A previewed image; a long press on it goes to the image click listener. */
public class PreviewImageView extends ImageView {
    public interface OnImageClickListener {
        void onClick(View view);
    }

    public OnImageClickListener imageClickListener;

    public PreviewImageView(Context context) {
        this(context, null);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
    }

    @Override
    public boolean performLongClick() {
        if (imageClickListener == null) {
            return super.performLongClick();
        }
        imageClickListener.onClick(this);
        return true;
    }
}
