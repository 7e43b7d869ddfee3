package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;

/** A list that draws a section title over its top rows; its PinnedSectionAdapter says which. */
public class PinnedHeaderListView extends ListView {
    View pinnedHeader;
    boolean headerVisible;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View header) {
        pinnedHeader = header;
    }

    /** Shows the title moved up by -offset pixels, or hides the header for a null title. */
    void showPinnedHeader(String title, int offset) {
        headerVisible = title != null && pinnedHeader != null;
        if (headerVisible) {
            TextView titleView = (TextView) pinnedHeader.findViewById(R.id.list_divider_tv_title);
            if (titleView != null) {
                titleView.setText(title);
            }
            pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedHeader.layout(0, offset, getWidth(), offset + pinnedHeader.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }
}
