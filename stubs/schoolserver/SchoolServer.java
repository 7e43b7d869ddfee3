// Stand-in for the school server: its config server and file server (plain HTTP) and its main
// server (HTTPS), answering the app from the data SchoolData holds. Tests start it in-process with
// SchoolServer.start(0); a person runs main.
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SchoolServer {
    /** Password of server.p12: the key and self-signed certificate (SAN ip:127.0.0.1) of the HTTPS port. */
    public static final String KEYSTORE_PASSWORD = "whistle";

    /** The server started last in this process: the chat stand-in serves its groups. */
    public static volatile SchoolServer running;

    public final SchoolData data;
    HttpServer http;
    HttpsServer https;

    SchoolServer(SchoolData data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8680);
        System.out.println("School server: conf_info_url " + server.data.httpBase + "/cloudwhistle/index.php, main server "
                + server.data.httpsBase + "/whistle/index.php");
    }

    /**
     * Starts it on 127.0.0.1 with the seed data: plain HTTP on port (config, uploads, downloads) and
     * HTTPS on port + 1 (the main server); port 0 takes two free ports.
     */
    public static SchoolServer start(int port) throws Exception {
        SchoolServer server = new SchoolServer(new SchoolData(new String(read("seed.json"), StandardCharsets.UTF_8)));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new ByteArrayInputStream(read("server.p12")), KEYSTORE_PASSWORD.toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        InetAddress host = InetAddress.getLoopbackAddress();
        server.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.https = HttpsServer.create(new InetSocketAddress(host, port == 0 ? 0 : port + 1), 0);
        server.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.data.httpBase = "http://127.0.0.1:" + server.httpPort();
        server.data.httpsBase = "https://127.0.0.1:" + server.httpsPort();
        for (HttpServer s : Arrays.asList(server.http, server.https)) {
            s.createContext("/", server::handle);
            s.start();
        }
        running = server;
        return server;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** The CloudConfig JSON of the seeded school with this server's URLs, as the app keeps it in files/config.txt. */
    public String cloudConfig() {
        synchronized (data) {
            return data.configs().getAsJsonArray("items").get(0).toString();
        }
    }

    /** The seed's file from the class path (schoolserver/NAME) or else from stubs/schoolserver/NAME. */
    static byte[] read(String name) throws IOException {
        InputStream in = SchoolServer.class.getResourceAsStream(name);
        if (in == null) {
            return Files.readAllBytes(Paths.get("stubs", "schoolserver", name));
        }
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        int status;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            synchronized (data) {
                reply = respond(path, type, body, params);
            }
            status = reply == null ? 404 : 200;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = null;
            status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type",
                path.startsWith("/download/") ? Objects.toString(URLConnection.guessContentTypeFromName(path), "application/octet-stream")
                        : reply != null && reply.length > 0 && reply[0] == '<' ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply == null || reply.length == 0 ? -1 : reply.length);
        if (reply != null) {
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    /** The body of the reply, null for "not found". Calls m=..&a=.. get the envelope errcode, errmsg, data (a page comes bare). */
    byte[] respond(String path, String type, byte[] body, Map<String, String> params) {
        if (path.startsWith("/download/")) {
            return data.files.get(path.substring("/download/".length()));
        }
        if (path.equals("/upload")) {
            return upload(type, body);
        }
        if (path.startsWith("/qrlogin")) {
            return data.webLogin(path.substring("/qrlogin".length())).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("/version/")) {
            // About's 版本介绍, under the school's domain or a language name: the same page.
            return data.versionPage();
        }
        if (path.startsWith("/qr/")) {
            return data.scan(path.substring("/qr/".length()), params).toString().getBytes(StandardCharsets.UTF_8);
        }
        String route = params.get("m") + "/" + params.get("a");
        Object result;
        int code = 0;
        String message = "ok";
        try {
            result = data.answer(route, params);
        } catch (SchoolData.Refused refused) {
            if (refused.code == 404) {
                return null;
            }
            result = refused.data;
            code = refused.code;
            message = refused.getMessage();
        }
        System.out.println("[school server] " + route + " -> " + code);
        if (result instanceof byte[]) {
            return (byte[]) result;
        }
        return SchoolData.obj("errcode", code, "errmsg", message, "data", result).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Keeps the file part of a multipart upload under a new name; answers {"uri":"/NAME"}, its path under url_download. */
    byte[] upload(String type, byte[] body) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int head = text.indexOf(boundary);
        int start = head < 0 ? -1 : text.indexOf("\r\n\r\n", head);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start + 4);
        if (end < 0) {
            return null;
        }
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(head, start));
        String file = name.find() ? name.group(1) : "";
        String key = data.newId() + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
        data.files.put(key, Arrays.copyOfRange(body, start + 4, end));
        return SchoolData.obj("uri", "/" + key).toString().getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(SchoolData.decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : SchoolData.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }
}
