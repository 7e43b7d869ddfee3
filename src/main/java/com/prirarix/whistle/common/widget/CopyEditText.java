package com.prirarix.whistle.common.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An input that pastes the clipboard as plain text, without the styles of the copied text. */
public class CopyEditText extends EditText {

    public CopyEditText(Context context) {
        super(context);
    }

    public CopyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (id != android.R.id.paste || clip == null || clip.getItemCount() == 0) {
            return super.onTextContextMenuItem(id);
        }
        String text = clip.getItemAt(0).coerceToText(getContext()).toString();
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(start, getSelectionEnd());
        getText().replace(start, end, text);
        return true;
    }
}
