package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A one-line input (android:hint and android:inputType from the layout) with a clear button
 * that shows while it holds text.
 */
public class XEditText extends LinearLayout implements TextWatcher, View.OnClickListener {
    public final EditText editText;
    public final ImageView clearButton;

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setBackground(null);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText.setHint(a.getText(0));
        editText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        a.recycle();
        editText.addTextChangedListener(this);
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(INVISIBLE);
        clearButton.setOnClickListener(this);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(clearButton);
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
    }
}
