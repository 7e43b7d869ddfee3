package com.prirarix.whistleui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;

/**
 * One-time hint bubble that points out a title-bar button; a tap anywhere closes it.
 */
public final class GuidePopup {
    // The main page's "more" button.
    public static final int TYPE_MAIN = 0;
    // The notice screen's group button.
    public static final int GUIDE_NOTICE = 1;

    public static void show(Context context, View anchor, int type, int marginTop) {
        show(context, anchor, type, marginTop, null);
    }

    // Shows the hint of the type under anchor, its top marginTop pixels from the window's top.
    public static void show(Context context, View anchor, int type, int marginTop,
                            PopupWindow.OnDismissListener dismissListener) {
        TextView hint = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(0xCC000000);
        hint.setText(type == TYPE_MAIN ? R.string.uibase_guide_main : R.string.uibase_guide_notice);
        hint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindow popup = new PopupWindow(hint, hint.getMeasuredWidth(), hint.getMeasuredHeight(), true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(dismissListener);
        hint.setOnClickListener(new DismissClickListener(popup));
        // Centred under the anchor, kept inside the screen.
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int x = location[0] + anchor.getWidth() / 2 - hint.getMeasuredWidth() / 2;
        x = Math.max(0, Math.min(x, screenWidth - hint.getMeasuredWidth()));
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, marginTop);
    }

    static final class DismissClickListener implements View.OnClickListener {
        final PopupWindow popup;

        DismissClickListener(PopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            popup.dismiss();
        }
    }
}
