// The replacement of the app's backend: a plain Java HTTP server (com.sun.net.httpserver + Gson), data in memory.
// Routes: /api/<name> (HttpUtil method names and the literal /api/... paths), /app/index.php?r=<route> (shop
// routes), GET /uploads/<file> (stored uploads); any other GET answers a small HTML page naming the path.
// Run: javac -d /tmp/srv -cp gson-2.8.6.jar stubs/server/java/server/*.java
//      java -cp /tmp/srv:gson-2.8.6.jar server.Server [port=8023] [seed=stubs/server/data/seed.json]
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Server {

    /** One endpoint. Returns the reply: a Map/List (sent as JSON), or a {@link Page}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A non-JSON reply. */
    public static class Page {
        final String contentType;
        final byte[] body;

        public Page(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        public static Page html(String html) {
            return new Page("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer http;
    private final Db db;
    private final Path uploads;
    private final Map<String, Handler> api = new HashMap<>();
    private final Map<String, Handler> shop = new HashMap<>();

    private Server(int port, Db db) throws IOException {
        this.db = db;
        this.uploads = Files.createTempDirectory("server-uploads");
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.http.createContext("/", this::serve);
        registerAreas();
    }

    /** Every area of endpoints: each class has static void register(Server s). Add new areas here. */
    private void registerAreas() {
        AccountApi.register(this);
        VideoRecordApi.register(this);
        VoiceApi.register(this);
        WalletApi.register(this);
        FamilyApi.register(this);
        MineApi.register(this);
        LiveApi.register(this);
        UserApi.register(this);
        VideoApi.register(this);
    }

    /** Registers /api/&lt;name&gt; (name may contain slashes, e.g. "pic/upload"). */
    public void api(String name, Handler handler) {
        api.put(name, handler);
    }

    /** Registers /app/index.php?...&amp;r=&lt;route&gt;. */
    public void shop(String route, Handler handler) {
        shop.put(route, handler);
    }

    public static Server start(int port) {
        return start(port, Db.load());
    }

    public static Server start(int port, Db db) {
        try {
            Server s = new Server(port, db);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Db db() {
        return db;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8023;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/data/seed.json");
        Db db = Files.exists(seed) ? Db.load(seed) : Db.load();
        Server s = start(port, db);
        System.out.println("server running at " + s.url());
    }

    // ------------------------------------------------------------------ dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/cos/")) {
                cos(ex, method, path.substring(5));
                return;
            }
            Req req = new Req(this, db, method, path, ex.getRequestHeaders());
            readParams(ex, req);
            System.out.println(method + " " + ex.getRequestURI());

            Handler h = null;
            if (path.startsWith("/api/")) {
                h = api.get(path.substring(5));
            } else if (path.equals("/app/index.php")) {
                h = shop.get(req.str("r"));
            } else if (path.startsWith("/uploads/") && "GET".equals(method)) {
                sendUpload(ex, path.substring(9));
                return;
            }
            if (h == null) {
                if ("GET".equals(method)) {
                    String name = path.equals("/app/index.php") ? path + "?r=" + req.str("r") : path;
                    send(ex, 200, Page.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(name)
                            + "</title></head><body><h1>" + esc(name) + "</h1></body></html>"));
                } else {
                    send(ex, 404, Api.fail("接口不存在: " + path));
                }
                return;
            }
            send(ex, 200, h.handle(req));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Api.fail("服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, Object reply) throws IOException {
        Page page = reply instanceof Page ? (Page) reply
                : new Page("application/json; charset=utf-8", Api.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", page.contentType);
        ex.sendResponseHeaders(status, page.body.length == 0 ? -1 : page.body.length);
        if (page.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(page.body);
            }
        }
    }

    private void sendUpload(HttpExchange ex, String name) throws IOException {
        Path f = uploads.resolve(name).normalize();
        if (!f.startsWith(uploads) || !Files.isRegularFile(f)) {
            send(ex, 404, Page.html("<h1>404</h1>"));
            return;
        }
        String type = Files.probeContentType(f);
        send(ex, 200, new Page(type == null ? "application/octet-stream" : type, Files.readAllBytes(f)));
    }

    /** The COS stand-in's object store: PUT /cos/&lt;bucket&gt;/&lt;key&gt; stores the raw body, GET serves it back. */
    private void cos(HttpExchange ex, String method, String key) throws IOException {
        Path f = uploads.resolve("cos").resolve(key).normalize();
        if (!f.startsWith(uploads.resolve("cos")) || key.isEmpty()) {
            send(ex, 400, Page.html("<h1>400</h1>"));
        } else if ("PUT".equals(method)) {
            // The request's Authorization header is never read, so any PUT is stored; real COS
            // refuses an unsigned PUT to a private bucket.
            Files.createDirectories(f.getParent());
            Files.write(f, readAll(ex.getRequestBody()));
            System.out.println("PUT /cos/" + key);
            // The reply is a bare 200 with no body and no ETag header, whereas COS answers a
            // successful PUT Object with the object's ETag.
            send(ex, 200, new Page("text/plain", new byte[0]));
        } else if ("GET".equals(method) && Files.isRegularFile(f)) {
            // The stored object always comes back as application/octet-stream, because the
            // Content-Type sent with the PUT is not kept; COS serves an object with the
            // Content-Type it was uploaded with.
            send(ex, 200, new Page("application/octet-stream", Files.readAllBytes(f)));
        } else {
            send(ex, 404, Page.html("<h1>404</h1>"));
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ parameters

    private void readParams(HttpExchange ex, Req req) throws IOException {
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/form-data")) {
            parseMultipart(body, type, req);
        } else if (lower.contains("json") || (!lower.contains("x-www-form-urlencoded") && body[0] == '{')) {
            JsonElement el = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (el.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    req.params.put(e.getKey(), v.isJsonNull() ? null
                            : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** multipart/form-data: text parts become params, file parts are saved under the uploads dir. */
    private void parseMultipart(byte[] body, String contentType, Req req) throws IOException {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            String name = headerAttr(head, "name");
            String filename = headerAttr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    String ext = filename.lastIndexOf('.') >= 0 ? filename.substring(filename.lastIndexOf('.')) : "";
                    String stored = UUID.randomUUID().toString().replace("-", "") + ext.replaceAll("[^A-Za-z0-9.]", "");
                    Path f = uploads.resolve(stored);
                    Files.write(f, java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd)));
                    req.files.put(name, f.toFile());
                    req.params.put(name, url() + "/uploads/" + stored);
                } else {
                    req.params.put(name, new String(body, dataStart, Math.max(0, dataEnd - dataStart), StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(attr + "=")) {
                    return p.substring(attr.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
