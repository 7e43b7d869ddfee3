/*
 * Shows a bottom popup that lists phone numbers, each with its own icon, and opens the system
 * dialer for the number tapped. showCallPopup builds one row per number and gives each row a
 * CallItemClickListener. That listener calls dialNumber, the shared dial step.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;

import java.util.List;

public final class CallPopupUtils {
    public static void showCallPopup(Activity activity, List<String> calls, List<Integer> icons) {
        WhistleUtils.hideSoftInput(activity);
        View view = View.inflate(activity, R.layout.popup_call_list, null);
        // The window fills the screen, so the dimmed background takes taps outside the list.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(-1946157056));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        LinearLayout llListContent = (LinearLayout) view.findViewById(R.id.ll_call_popup_list_content);
        // calls and icons are matched by index, so icons needs at least as many entries as calls.
        // An empty calls list shows the popup with no rows.
        for (int i = 0; i < calls.size(); i++) {
            String call = calls.get(i);
            View callItemView = View.inflate(activity, R.layout.item_call_popup, null);
            callItemView.setOnClickListener(new CallItemClickListener(popupWindow, activity, call));
            TextView tvNumber = (TextView) callItemView.findViewById(R.id.item_call_popup_number);
            tvNumber.setCompoundDrawablePadding(DensityUtils2.dpToPx(4.0f, activity));
            Drawable drawable = activity.getResources().getDrawable(icons.get(i).intValue());
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNumber.setCompoundDrawables(drawable, null, null, null);
            tvNumber.setText(call);
            llListContent.addView(callItemView);
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        // The cancel button and the outer panel share one listener, and a tap on either just
        // closes the popup.
        PopupDismissListener dismissListener = new PopupDismissListener(popupWindow);
        view.findViewById(R.id.popup_call_btn_cancel).setOnClickListener(dismissListener);
        view.findViewById(R.id.popup_window_panel).setOnClickListener(dismissListener);
    }

    public static void dialNumber(Activity activity, String number) {
        // ACTION_DIAL only fills the dialer with the number, and the user still has to place the
        // call, so no call permission is needed.
        activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number)));
    }
}
