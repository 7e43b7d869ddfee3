/*
 * Resolves relative request paths against the main server URL from the cloud config and exposes
 * the upload and download URLs from that same config; paths already starting with http pass
 * through unchanged.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.app.WhistleApplication;

public final class UrlBuilder {

    private static String uploadUrl = "";
    private static String downloadUrl = "";

    public static String buildUrl(String url, boolean useDefaultServer) {
        if (!url.startsWith("http")) {
            String baseUrl;
            // 在URL的前面补上主机地址
            if (!useDefaultServer) {
                // Both branches read the same getUrl_main_server value, so useDefaultServer does
                // not change the result.
                baseUrl = "" + getMainServerUrl();
            } else {
                baseUrl = "" + getMainServerAddress();
            }
            if (!baseUrl.contains("?")) {
                // URI 没有问号，补?
                baseUrl += "?";
            } else {
                // 有问号的 URI，其中包含&符，并且&符不在最后，补&符
                if (baseUrl.contains("&") && baseUrl.lastIndexOf("&") != (baseUrl.length() - 1)) {
                    baseUrl += "&";
                }
            }
            // 如果不为空，在主机地址后补上原来的路径
            url = url != null ? baseUrl + url : baseUrl;
        }
        return url;
    }

    private synchronized static String getMainServerUrl() {
        return WhistleApplication.getInstance().cloudConfig.getUrl_main_server();
    }

    private synchronized static String getMainServerAddress() {
        return WhistleApplication.getInstance().cloudConfig.getUrl_main_server();
    }

    /**
     * Re-read from the config on every call, so config changes take effect; the static field only
     * keeps the last value.
     */
    public synchronized static String getUploadUrl() {
        uploadUrl = WhistleApplication.getInstance().cloudConfig.getUrl_upload();
        return uploadUrl;
    }

    public synchronized static String getDownloadUrl() {
        downloadUrl = WhistleApplication.getInstance().cloudConfig.getUrl_download();
        return downloadUrl;
    }
}
