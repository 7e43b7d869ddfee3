package com.prirarix.whistle.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class CharacterFilter implements InputFilter {
    /**
     * 66 is CASE_INSENSITIVE (2) | UNICODE_CASE (64).
     */
    Pattern pattern = Pattern.compile(CommonUtils.allowedCharsRegex, 66);

    CharacterFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        // The pattern is anchored, so the whole inserted text must match. Otherwise the entire
        // insertion is dropped.
        if (this.pattern.matcher(charSequence).find()) {
            return null;
        }
        return "";
    }
}
