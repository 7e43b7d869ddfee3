package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** A four-character code input drawn as four boxes, one character in each. */
public class PinView extends EditText {
    static final int LENGTH = 4;
    final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = boxPaint.getStrokeWidth() * 4;
        float box = Math.min(getHeight() - boxPaint.getStrokeWidth(), (getWidth() - gap * (LENGTH - 1)) / LENGTH);
        float left = (getWidth() - box * LENGTH - gap * (LENGTH - 1)) / 2;
        float top = (getHeight() - box) / 2;
        CharSequence text = getText();
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (box + gap);
            canvas.drawRect(x, top, x + box, top + box, boxPaint);
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, x + box / 2, top + (box + textPaint.getTextSize()) / 2 - textPaint.descent(), textPaint);
            }
        }
    }
}
