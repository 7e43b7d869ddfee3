package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.prirarix.whistle.R;
import com.prirarix.whistleui.WhistleIconFont;

/** Makes the buttons and views that screens put into the iPhone-style title bar. */
public final class IphoneTitleBar {
    private IphoneTitleBar() {
    }

    public static View createLogoView(Context context, int drawableRes) {
        ImageView logo = new ImageView(context);
        logo.setImageResource(drawableRes);
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return logo;
    }

    public static View createIconView(Context context, IIcon icon) {
        return createIconView(context, icon, 22, R.color.title_bar_left_text_color_sel);
    }

    /** An icon of the icon font, sizeDp high, in the colors of the color state list colorRes. */
    public static View createIconView(Context context, IIcon icon, int sizeDp, int colorRes) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setImageDrawable(new IconicsDrawable(context, icon).sizeDp(sizeDp)
                .color(context.getResources().getColorStateList(colorRes)));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static LinearLayout createLeftContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    /** The "back" text with its arrow; the caller gives it its click. */
    public static View createBackButton(Context context) {
        TextView back = textButton(context, context.getString(R.string.back_to));
        IconicsDrawable arrow = new IconicsDrawable(context, WhistleIconFont.Icon.ico_front_back).sizeDp(14)
                .color(back.getTextColors());
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        back.setCompoundDrawables(arrow, null, null, null);
        return back;
    }

    public static View createTextButton(Context context, int textRes, View.OnClickListener listener) {
        TextView button = textButton(context, context.getString(textRes));
        button.setOnClickListener(listener);
        return button;
    }

    /** A title-bar text button: 16sp text in the title colours, 16dp padding at the sides. */
    public static TextView textButton(Context context, String text) {
        TextView button = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setTextSize(16);
        button.setTextColor(context.getResources().getColorStateList(R.color.title_bar_left_text_color_sel));
        button.setText(text);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }
}
