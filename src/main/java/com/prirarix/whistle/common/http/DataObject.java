package com.prirarix.whistle.common.http;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: {"errcode":0,"errmsg":"...","data":...}. errcode 0 is success; the
 * local error replies of DefaultErrorJson (404, 405, 408) parse into the same shape.
 */
public class DataObject<T> {

    @SerializedName("errcode")
    int status;

    @SerializedName("errmsg")
    String msg;

    T data;

    DataObject(int status, String msg, T data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return status == 0;
    }
}
