package com.hyphenate;

/** Stand-in for the Easemob chat SDK: the answer of a call that ends later with a value. */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
