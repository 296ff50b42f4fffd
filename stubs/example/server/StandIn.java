// Stand-in for the app's servers (the *.example hosts and the outside hosts it calls), which can't be had here: one
// small server on this machine. The JVM's SOCKS proxy setting routes the app's connections to it; it ends TLS with
// certificates of its own (Certs) and answers each path from what earlier requests stored. One handler class per
// server family adds its paths (routes()); raw TCP servers register by port.
package example.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandIn {

    /** A path's answer. */
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    /** A raw TCP server (not HTTP) on one port of any host. */
    public interface Raw {
        void serve(String host, InputStream in, OutputStream out) throws Exception;
    }

    /** A server family: adds its paths. */
    public interface Handler {
        void routes(StandIn server);
    }

    private static StandIn instance;
    /** The address of the connection's caller, for the requests read on its thread. */
    private static final ThreadLocal<String> caller = new ThreadLocal<>();

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixes = new ConcurrentHashMap<>();
    private final Map<Integer, Raw> raws = new ConcurrentHashMap<>();
    private final Certs certs;
    private final ServerSocket server;

    /**
     * Starts the stand-in once per JVM on a free loopback port and points the JVM's connections at it: SOCKS for
     * every socket, and a trust store holding its certificate authority.
     */
    public static synchronized StandIn start() {
        if (instance == null) {
            try {
                instance = new StandIn();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server", e);
            }
        }
        return instance;
    }

    private StandIn() throws Exception {
        certs = new Certs();
        for (Handler handler : new Handler[]{new LoginHandler(), new HomeHandler(), new RoomHandler(),
                new LiveHandler(), new PayHandler(), new ShortVideoHandler(), new VideoChatHandler(), new ToolsHandler(),
                new MeHandler()}) {
            handler.routes(this);
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = new ServerSocket(0, 100, loopback);
        System.setProperty("socksProxyHost", loopback.getHostAddress());
        System.setProperty("socksProxyPort", String.valueOf(server.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", certs.trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(Certs.PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        Thread accept = new Thread(this::acceptLoop, "stand-in");
        accept.setDaemon(true);
        accept.start();
        log("listening on port " + server.getLocalPort());
    }

    public int port() {
        return server.getLocalPort();
    }

    /** A path on any host. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A path on one host only (where hosts give one path two meanings). */
    public void on(String host, String path, Route route) {
        routes.put(host + path, route);
    }

    /** Every path that starts with the prefix. */
    public void prefix(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    public void raw(int port, Raw raw) {
        raws.put(port, raw);
    }

    /** A data file of the stand-in (stubs/example/server/data), as text. */
    public static String data(String name) throws IOException {
        try (InputStream in = StandIn.class.getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IOException("no data file " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(socket), "stand-in connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                log("accept: " + e);
            }
        }
    }

    /** A SOCKS5 greeting and connect request, then the raw server of the port, or HTTP (over TLS on port 443). */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            caller.set(s.getInetAddress().getHostAddress());
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = s.getOutputStream();
            if (in.read() != 5) {
                return;
            }
            in.readFully(new byte[in.read()]);
            out.write(new byte[]{5, 0});
            // The version, command and reserved bytes of the request are skipped unchecked, so
            // this stub treats every command as CONNECT. SOCKS5 also defines BIND and UDP
            // ASSOCIATE.
            in.readFully(new byte[3]);
            int type = in.read();
            String host;
            if (type == 3) {
                byte[] name = new byte[in.read()];
                in.readFully(name);
                host = new String(name, StandardCharsets.US_ASCII);
            } else {
                // Address type 4 is read as a 16-byte IPv6 address, and every type other than 3 or
                // 4 is read as a 4-byte IPv4 address. RFC 1928 defines type 1 for IPv4 and has a
                // server answer 0x08 (address type not supported) for any other type.
                byte[] address = new byte[type == 4 ? 16 : 4];
                in.readFully(address);
                host = InetAddress.getByAddress(address).getHostAddress();
            }
            int port = in.readUnsignedShort();
            out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            Raw raw = raws.get(port);
            if (raw != null) {
                raw.serve(host, in, out);
                return;
            }
            if (port == 443) {
                SSLSocket tls = (SSLSocket) certs.context(host).getSocketFactory().createSocket(s, host, port, true);
                tls.setUseClientMode(false);
                http(host, new BufferedInputStream(tls.getInputStream()), tls.getOutputStream(), true);
            } else {
                http(host, in, out, false);
            }
        } catch (Exception e) {
            if (!(e instanceof java.io.EOFException) && !(e instanceof java.net.SocketException)) {
                log("connection: " + e);
                e.printStackTrace();
            }
        }
    }

    private void http(String host, InputStream in, OutputStream out, boolean https) throws IOException {
        while (true) {
            String line = readLine(in);
            while (line != null && line.isEmpty()) {
                line = readLine(in);
            }
            if (line == null) {
                return;
            }
            String[] request = line.split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                }
            }
            byte[] body = body(in, headers);
            String target = request[1];
            if (target.startsWith("http://") || target.startsWith("https://")) {
                target = target.substring(target.indexOf('/', target.indexOf("//") + 2) < 0 ? target.length()
                        : target.indexOf('/', target.indexOf("//") + 2));
            }
            String hostHeader = headers.get("host");
            Req req = new Req(request[0], hostHeader != null ? hostHeader.replaceAll(":\\d+$", "") : host,
                    target.isEmpty() ? "/" : target, headers, body, https);
            Reply reply = dispatch(req);
            // The reason phrase is always "OK" below 400 and "Error" from 400 up, not the standard
            // phrase for each status code; HTTP/1.1 clients ignore the phrase.
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(reply.status < 400 ? " OK" : " Error")
                    .append("\r\nContent-Type: ").append(reply.type)
                    .append("\r\nContent-Length: ").append(reply.body.length).append("\r\n");
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(req.method)) {
                out.write(reply.body);
            }
            out.flush();
            // The connection is kept open unless the request says "Connection: close", whatever
            // the HTTP version. An HTTP/1.0 request without keep-alive expects the server to close
            // the connection after its reply.
            if ("close".equalsIgnoreCase(headers.get("connection"))) {
                return;
            }
        }
    }

    private Reply dispatch(Req req) {
        Route route = routes.get(req.host + req.path);
        if (route == null) {
            route = routes.get(req.path);
        }
        if (route == null) {
            String best = null;
            for (String prefix : prefixes.keySet()) {
                if (req.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            route = best == null ? null : prefixes.get(best);
        }
        if (route == null) {
            log(req.method + " " + req.host + req.path + " -> 404 (no such path)");
            return Reply.status(404, "no such path");
        }
        try {
            Reply reply = route.handle(req);
            log(req.method + " " + req.host + req.path + " " + req.params() + " -> " + reply.status + " " + reply.preview());
            return reply;
        } catch (Exception e) {
            log(req.method + " " + req.host + req.path + " -> 500 " + e);
            e.printStackTrace();
            return Reply.status(500, String.valueOf(e));
        }
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                body.write(readFully(in, size));
                readLine(in);
            }
            // Only one line is read after the zero-size chunk, so a chunked body that ends with
            // trailer fields leaves them in the stream. They would then be read as the next
            // request line. HTTP/1.1 allows trailer fields at that point.
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            body.write(readFully(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] bytes = new byte[size];
        new DataInputStream(in).readFully(bytes);
        return bytes;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    /** One HTTP request: the query, and the form (URL-encoded or multipart, whose files are kept apart). */
    public static final class Req {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final byte[] body;
        public final boolean https;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The caller's address, as this server sees its connection. */
        public final String caller = StandIn.caller.get();

        Req(String method, String host, String target, Map<String, String> headers, byte[] body, boolean https) {
            this.method = method;
            this.host = host;
            int question = target.indexOf('?');
            this.path = question < 0 ? target : target.substring(0, question);
            this.query = question < 0 ? "" : target.substring(question + 1);
            this.headers = headers;
            this.body = body;
            this.https = https;
            decode(query, params);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/")) {
                multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        /** A query or form value; "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public long longParam(String name) {
            try {
                return Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON (for clients that post JSON). */
        public JSONObject json() throws Exception {
            return new JSONObject(text());
        }

        Map<String, String> params() {
            return params;
        }

        private static void decode(String text, Map<String, String> into) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int equals = pair.indexOf('=');
                into.put(unescape(equals < 0 ? pair : pair.substring(0, equals)), equals < 0 ? "" : unescape(pair.substring(equals + 1)));
            }
        }

        private static String unescape(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                return text;
            }
        }

        private void multipart(String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** An HTTP answer. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(JSONObject json) {
            return text(json.toString(), "application/json; charset=utf-8");
        }

        public static Reply json(JSONArray json) {
            return text(json.toString(), "application/json; charset=utf-8");
        }

        public static Reply text(String text, String type) {
            return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return text(html, "text/html; charset=utf-8");
        }

        public static Reply bytes(byte[] bytes, String type) {
            return new Reply(200, type, bytes);
        }

        public static Reply status(int status, String message) {
            return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        String preview() {
            String text = type.startsWith("image") || type.startsWith("application/octet") || type.startsWith("application/zip")
                    ? body.length + " bytes" : new String(body, StandardCharsets.UTF_8);
            return text.length() > 300 ? text.substring(0, 300) + "…" : text;
        }
    }
}
