/*
 * Copies the current notice's share URL, built from its msg id, to the system clipboard. It then
 * confirms with a short toast and closes the popup menu it belongs to.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class CopyMsgIdClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final PopupWindow          popupWindow;

    CopyMsgIdClickListener(NoticeDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        String copyText = WhistleUtils
            .getNoticeShareUrl(activity.notice
                .getMsg_id());
        // This is the older android.text.ClipboardManager, whose setText places plain text on the
        // clipboard.
        ClipboardManager clipboard = (ClipboardManager) activity
            .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(copyText);
        ToastUtils2.makeText(activity.getApplicationContext(),
                             R.string.copy_succeed, Toast.LENGTH_SHORT).show();
        // The popup is dismissed last, after the copy and the toast.
        popupWindow.dismiss();
    }
}
