package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A screen's root layout that reports its size changes, as when the soft keyboard opens or closes. */
public class ResizeRelativeLayout extends RelativeLayout {
    public interface OnResizeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public OnResizeListener keyboardListener;

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboardListener != null) {
            keyboardListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
