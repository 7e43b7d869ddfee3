package com.hyphenate;

/** Stand-in for the Easemob chat SDK: the answer of a call that ends later (login, logout, a message's sending or download). */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
