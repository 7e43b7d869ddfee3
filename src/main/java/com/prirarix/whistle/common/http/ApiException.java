package com.prirarix.whistle.common.http;

/**
 * A failed request: the request code it was sent with (taskId) and the server's errcode and errmsg.
 */
public class ApiException extends Exception {

    final int taskId;
    final int errorCode;

    public ApiException(int taskId, int errorCode, String errorMsg) {
        super(errorMsg);
        this.taskId = taskId;
        this.errorCode = errorCode;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
