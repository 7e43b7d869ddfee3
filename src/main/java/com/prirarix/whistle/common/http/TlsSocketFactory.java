package com.prirarix.whistle.common.http;

import org.apache.http.HttpHost;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets for the HTTPS client. Android's own copy of org.apache.http.conn.ssl shadows parts
 * of httpclient's, so httpclient's SSLConnectionSocketFactory can't load there; this factory uses
 * the platform's SSLSocketFactory and httpclient's host name check instead.
 */
final class TlsSocketFactory implements LayeredConnectionSocketFactory {

    private final SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
    private final HostnameVerifier verifier = new DefaultHostnameVerifier();

    @Override
    public Socket createSocket(HttpContext context) {
        return new Socket();
    }

    @Override
    public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
            InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context)
            throws IOException {
        Socket plain = socket != null ? socket : createSocket(context);
        if (localAddress != null) {
            plain.bind(localAddress);
        }
        plain.connect(remoteAddress, connectTimeout);
        return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
    }

    @Override
    public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
            throws IOException {
        SSLSocket ssl = (SSLSocket) factory.createSocket(socket, target, port, true);
        ssl.startHandshake();
        if (!verifier.verify(target, ssl.getSession())) {
            ssl.close();
            throw new SSLPeerUnverifiedException("Certificate does not match " + target);
        }
        return ssl;
    }
}
