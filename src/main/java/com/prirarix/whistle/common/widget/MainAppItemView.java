package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

/** A row of four app slots on the main page, each an icon with a "new" dot and the app's name. */
public class MainAppItemView extends LinearLayout {
    public static final int[] ITEM_IDS = {R.id.main_app_item_1, R.id.main_app_item_2, R.id.main_app_item_3, R.id.main_app_item_4};
    public final Context context;

    public MainAppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        int icon = (int) (48 * getResources().getDisplayMetrics().density);
        int padding = icon / 4;
        for (int id : ITEM_IDS) {
            RelativeLayout slot = new RelativeLayout(context);
            slot.setId(id);
            slot.setPadding(0, padding, 0, padding);
            ImageView head = new ImageView(context);
            head.setId(R.id.iv_item_app_head);
            RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(icon, icon);
            headParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            slot.addView(head, headParams);
            ImageView newDot = new ImageView(context);
            newDot.setId(R.id.iv_item_app_new);
            RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dotParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_item_app_head);
            dotParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_item_app_head);
            slot.addView(newDot, dotParams);
            TextView name = new TextView(context);
            name.setId(R.id.tv_item_app_name);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine();
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.BELOW, R.id.iv_item_app_head);
            slot.addView(name, nameParams);
            addView(slot, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
