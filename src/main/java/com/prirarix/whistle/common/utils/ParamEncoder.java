package com.prirarix.whistle.common.utils;

import android.util.Base64;

/**
 * Packs bytes into one URL query value.
 */
final class ParamEncoder {

    /** URL-safe Base64 without line breaks or padding. */
    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
