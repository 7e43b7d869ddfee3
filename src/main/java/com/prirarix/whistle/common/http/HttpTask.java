/*
 * Mutable description of one request that also carries its outcome. HttpRunnable reads url,
 * params, method, responseType and the routing flags, then writes data and possibly errorCode and
 * message before a callback receives the same object. errorCode starts at 200 and is only replaced
 * while it still holds that value. compareTo orders tasks by requestCode, so a priority queue
 * yields smaller codes first.
 */
package com.prirarix.whistle.common.http;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class HttpTask implements Comparable {

    /**
     * 请求的URL
     */
    String url;
    /**
     * 使用原始的URL
     */
    public boolean useRawUrl = false;

    /**
     * 请求参数
     */
    public HashMap<String, String> params;
    /**
     * 上传任务文件的路径
     */
    public String filePath;
    /**
     * 请求类型
     */
    public HttpRequest.HttpMethod method;
    /**
     * 响应的数据结构
     */
    Type responseType;
    /**
     * 数据加载的回调
     */
    ResponseCallback callback;
    /**
     * 加载数据结果对象
     */
    public Object data;

    /**
     * 请求代码
     */
    public int requestCode;
    /**
     * 请求自定义header
     */
    public HashMap<String, String> headers = null;
    /**
     * 默认服务器
     */
    public boolean useDefaultServer;

    /**
     * httpResponse返回的错误码,java自定义错误码
     */
    public int errorCode = 200;
    /**
     * 错误描述
     */
    public String message;

    @Override
    public final int compareTo(Object o) {
        HttpTask task = (HttpTask) o;
        // For example, this=100015 against other=400112 gives -1; tasks with equal codes compare
        // as 0 whatever else differs.
        return task.requestCode == this.requestCode ? 0 : task.requestCode > this.requestCode ? -1 : 1;
    }

    public HttpTask() {
    }

    /**
     * Upload-style task: it sets filePath instead of params and leaves method and responseType
     * null, so UploadTask hands the callback the raw reply string.
     */
    public HttpTask(int requestCode, String url, String filePath, ResponseCallback callback) {
        this.requestCode = requestCode;
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
        this.responseType = null;
    }

    public HttpTask(int requestCode, String url, HashMap<String, String> params, ResponseCallback callback, Type responseType, HttpRequest.HttpMethod method) {
        this.requestCode = requestCode;
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.responseType = responseType;
        this.method = method;
        // Always true here, which sends UrlBuilder down its getMainServerAddress branch.
        this.useDefaultServer = true;
    }

    public HttpTask(int requestCode, String url, HashMap<String, String> params, ResponseCallback callback, Type responseType, HttpRequest.HttpMethod method, boolean flag) {
        this.requestCode = requestCode;
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.responseType = responseType;
        this.method = method;
        this.useDefaultServer = false;
        // The flag alone decides useDefaultServer.
        this.useDefaultServer = flag;
    }
}
