package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A list footer: a small spinner beside a status text. */
public class AnanProgressBar extends LinearLayout {
    final ProgressBar progressBar;
    final TextView textView;

    public AnanProgressBar(Context context) {
        this(context, null);
    }

    public AnanProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(progressBar);
        addView(textView);
    }

    /** Back to the idle state: no spinner and no text. */
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText("");
    }

    public void setTipText(int resId) {
        textView.setText(resId);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setBackgroundColorRes(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }
}
