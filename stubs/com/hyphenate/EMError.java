package com.hyphenate;

/** Stand-in for the Easemob chat SDK: the error codes that its callbacks and HyphenateException carry. */
public final class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int USER_NOT_LOGIN = 201;
    public static final int INVALID_PASSWORD = 202;
    public static final int USER_ALREADY_LOGIN = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int FILE_NOT_FOUND = 401;
    public static final int MESSAGE_INVALID = 500;
    public static final int GROUP_INVALID_ID = 600;
    public static final int GROUP_NOT_JOINED = 602;
    public static final int GROUP_PERMISSION_DENIED = 603;

    private EMError() {
    }
}
