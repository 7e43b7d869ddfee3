package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A contact field: its label (android:text in the layout) beside a one-line input. */
public class ContactInputView extends LinearLayout {
    final TextView labelView;
    final EditText editText;

    public ContactInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        labelView.setMinWidth((int) (90 * getResources().getDisplayMetrics().density));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        labelView.setText(a.getText(0));
        a.recycle();
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setBackground(null);
        addView(labelView);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void clear() {
        editText.setText("");
    }
}
