/*
 * InputFilter that lets an edit through only when the text matches CommonUtils.allowedCharsRegex,
 * the same pattern isValidName uses.
 */
package com.prirarix.whistle.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class CharacterFilter implements InputFilter {
    Pattern pattern = Pattern.compile(CommonUtils.allowedCharsRegex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    CharacterFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps the edit as typed; returning an empty string discards the whole
        // insertion.
        if (this.pattern.matcher(source).find()) {
            return null;
        }
        return "";
    }
}
