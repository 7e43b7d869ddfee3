package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An input with a count of its characters against the limit, and a delete button for the rows
 * that may be removed.
 */
public class CountEditText extends LinearLayout implements TextWatcher {
    static final int MAX_LENGTH = 20;
    public final CopyEditText editText;
    public final ImageView deleteView;
    final TextView countView;

    public CountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, false, null);
    }

    public CountEditText(Context context, boolean deletable, String hint) {
        this(context, null, deletable, hint);
    }

    CountEditText(Context context, AttributeSet attrs, boolean deletable, String hint) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_delete);
        deleteView.setVisibility(deletable ? VISIBLE : GONE);
        editText = new CopyEditText(context);
        editText.setSingleLine();
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        editText.addTextChangedListener(this);
        countView = new TextView(context);
        countView.setTextColor(Color.GRAY);
        addView(deleteView);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(countView);
        afterTextChanged(editText.getText());
    }

    public void setCountVisible(boolean visible) {
        countView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        countView.setText(s.length() + "/" + MAX_LENGTH);
    }
}
