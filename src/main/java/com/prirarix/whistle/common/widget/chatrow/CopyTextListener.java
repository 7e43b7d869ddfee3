/*
 * Copy menu item that puts a text message's content on the clipboard, removing every AT_MARK
 * occurrence, and then closes the popup.
 */
package com.prirarix.whistle.common.widget.chatrow;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;

final class CopyTextListener implements View.OnClickListener {
    final BaseChatRow row;
    
    CopyTextListener(BaseChatRow row){
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) row.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The cast relies on showPopupMenu attaching this listener only to TXT messages.
        String copy = ((EMTextMessageBody) row.message.getBody()).getMessage();
        // replaceAll treats AT_MARK as a regular expression; the contains check only skips the
        // replace when the mark is absent.
        clipboard.setText(copy.contains(EaseConstant.AT_MARK)
                ? copy.replaceAll(EaseConstant.AT_MARK, "") : copy);
        row.popupWindow.dismiss();
    }
}
