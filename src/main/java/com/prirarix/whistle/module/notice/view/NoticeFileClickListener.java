/*
 * Opens a bottom popup for a notice attachment with two lines: view the file, and share it. The
 * local path is the download directory plus the attachment name combined with the notice msg_id
 * through WhistleUtils.insertSuffix. The popup is stored on the activity, and its cancel button
 * dismisses it through DismissClickListener.
 */
package com.prirarix.whistle.module.notice.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class NoticeFileClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final NoticeFileInfo info;

    NoticeFileClickListener(NoticeDetailActivity NoticeDetailActivity, NoticeFileInfo NoticeFileInfo) {
        this.activity = NoticeDetailActivity;
        this.info = NoticeFileInfo;
    }

    @Override
    public final void onClick(View view) {
        String firstLabel;
        File file = new File(WhistleUtils.getDownloadDir() + File.separator + WhistleUtils.insertSuffix(this.info.getName(), this.activity.notice.getMsg_id()));
        List labels = new ArrayList();
        // Only the first label depends on whether the local file exists; the first line gets
        // FileViewClickListener either way.
        if (file.exists()) {
            firstLabel = "查看";
        } else {
            firstLabel = "下载并查看";
        }
        labels.add(firstLabel);
        labels.add("分享附件至");
        List listeners = new ArrayList();
        // Labels and listeners are paired by index, with entry 0 filling popup_first_line and
        // entry 1 filling popup_second_line, so both lists must keep the same order.
        listeners.add(this.activity.new FileViewClickListener(this.info));
        listeners.add(this.activity.new FileOpenClickListener(this.info));
        View popupView = View.inflate(this.activity, R.layout.popup_layout_common, null);
        TextView textView = (TextView) popupView.findViewById(R.id.popup_first_line);
        textView.setText((String) labels.get(0));
        textView.setOnClickListener((View.OnClickListener) listeners.get(0));
        textView = (TextView) popupView.findViewById(R.id.popup_second_line);
        textView.setText((String) labels.get(1));
        textView.setOnClickListener((View.OnClickListener) listeners.get(1));
        // MATCH_PARENT both ways, shown at Gravity.BOTTOM of the decor view. Focusable and
        // outside-touchable, with a background set so outside taps dismiss it.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(-1946157056));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        popupView.findViewById(R.id.popup_cancel).setOnClickListener(new DismissClickListener(this.activity, popupWindow));
        // Each click builds a new popup and overwrites this reference.
        this.activity.popupWindow = popupWindow;
    }
}
