package com.prirarix.whistle.common.utils;

import android.text.SpannableString;
import android.text.util.Linkify;

public final class TextLinkUtils {

    /** The text with web addresses, e-mail addresses and phone numbers as URLSpans. */
    public static CharSequence toLinkText(String text) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(result, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return result;
    }
}
