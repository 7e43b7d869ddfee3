/*
 * Shows a small delete popup above a long-pressed system message. The popup's delete button uses
 * DismissOnClickListener wrapping a DeleteClickListener, which reads this listener's adapter,
 * position and notice. The popup is centred horizontally on the pressed view, with its bottom at
 * the view's top unless that would cover the title and status bars.
 */
package com.prirarix.whistle.module.notice.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.DismissOnClickListener;

final class NoticeLongClickListener implements View.OnLongClickListener {

    final AppReviewReplyItemDelegate adapter;
    final int position;
    final NoticeBean notice;

    NoticeLongClickListener(AppReviewReplyItemDelegate adapter, int position, NoticeBean notice) {
        this.adapter = adapter;
        this.position = position;
        this.notice = notice;
    }

    @Override
    public boolean onLongClick(View v) {
        SystemMessagesActivity activity = adapter.activity;
        DeleteClickListener listener = new DeleteClickListener(this);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // This is the title bar height plus the status bar height: the smallest y the popup may
        // start at.
        int screenHeight = ((IphoneTitleBarActivity) activity).getTitleHeight() + DensityUtils2.getStatusBarHeight(activity);

        PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(activity, R.layout.system_message_delete_pop_view, null);
        TextView deleteView = (TextView) view.findViewById(R.id.popup_delete);
        DismissOnClickListener dismissOnClickListener = new DismissOnClickListener(listener, popupWindow);
        deleteView.setOnClickListener(dismissOnClickListener);

        // The popup view is measured unconstrained first, so its width and height are known for
        // the position math below.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setContentView(view);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable drawable = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        // Example: a view at x 100 that is 200 wide, with a popup 120 wide, gives x = 100 - 60 +
        // 100 = 140, which centres the popup.
        int x = location[0] - view.getMeasuredWidth() / 2 + v.getMeasuredWidth() / 2;
        int y = location[1] - view.getMeasuredHeight();

        // 位于标题栏 + 状态栏区域内时, 调整popwindow的显示位置
        if (y < screenHeight) {
            // When the popup would reach under the title and status bars, its top is pinned to
            // that edge instead.
            y = screenHeight;
        }
        // 出现在上方
        popupWindow.showAtLocation((View) v.getParent(), Gravity.TOP | Gravity.LEFT, x, y);
        // Returning true consumes the long press, so a normal click is not also delivered.
        return true;
    }
}
