package com.prirarix.whistle.common.utils;

import android.content.Context;

/**
 * The signature line of a notice as a list shows it.
 */
public final class SignatureUtils {

    /** The notice's signature, trimmed; none gives an empty line. */
    public static String getDisplaySignature(Context context, String signature) {
        return signature == null ? "" : signature.trim();
    }
}
