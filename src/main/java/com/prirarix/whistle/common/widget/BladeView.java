package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A column of letters beside a list; touching or sliding over a letter reports it once. */
public class BladeView extends View {
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public String[] letters = new String[0];
    public OnLetterChangedListener onLetterSelectedListener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int selected = -1;

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            return true;
        }
        if (letters.length == 0) {
            return true;
        }
        int index = Math.max(0, Math.min(letters.length - 1, (int) (event.getY() * letters.length / getHeight())));
        if (index != selected) {
            selected = index;
            if (onLetterSelectedListener != null) {
                onLetterSelectedListener.onLetterChanged(letters[index]);
            }
        }
        return true;
    }
}
