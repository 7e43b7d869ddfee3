package com.prirarix.whistleui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Colours a span's text and its background (0 leaves the background clear).
 */
public class TextColorSpan extends CharacterStyle {
    final int textColor;
    public int backgroundColor;

    public TextColorSpan(Context context, int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(textColor);
        paint.bgColor = backgroundColor;
    }
}
