package com.hyphenate.exceptions;

/** Stand-in for the Easemob chat SDK: a failed call, with its EMError code. */
public class HyphenateException extends Exception {
    final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
