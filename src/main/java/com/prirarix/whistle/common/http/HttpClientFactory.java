package com.prirarix.whistle.common.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * One pooled client, shared by all request threads, with 15 s to connect and 30 s to read. Its
 * HTTPS trust and proxies come from the JVM's javax.net.ssl / http.* system properties.
 */
final class HttpClientFactory {

    private static HttpClient client;

    static HttpClient getHttpClient() {
        return getClient();
    }

    /**
     * Used for the school's main server, whose URLs HttpRequest turns into https ones.
     */
    static HttpClient getHttpsClient() {
        return getClient();
    }

    private static synchronized HttpClient getClient() {
        if (client == null) {
            RequestConfig config = RequestConfig.custom().setConnectTimeout(15000)
                    .setConnectionRequestTimeout(15000).setSocketTimeout(30000).build();
            // As many connections as HttpTaskPool has threads.
            client = HttpClientBuilder.create().useSystemProperties().setDefaultRequestConfig(config)
                    .setSSLSocketFactory(new TlsSocketFactory())
                    .setMaxConnTotal(256).setMaxConnPerRoute(256).build();
        }
        return client;
    }
}
