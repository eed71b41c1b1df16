// Stand-in for the club's booking platform: the REST API of data/network/RestApiService.kt, the
// realtime database's site read (FirebaseRepository), the card page that GenerateTokenActivity
// loads, and (through stubs.content.ContentApi) Contentful's delivery API, on 127.0.0.1.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Start with {@code StubServer.start(0)}, point the app at {@link #baseUrl()}, {@link #stop()} when done. */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    final Platform platform;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        platform = new Platform(JsonParser.parseString(read("stubs/server/seed.json")).getAsJsonObject());
        platform.routes(this);
        new stubs.content.ContentApi(JsonParser.parseString(read("stubs/content/entries.json")).getAsJsonObject()).routes(this);
        http.createContext("/", this::serve);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    /** The data files sit beside the sources: found on the class path, else under the working directory. */
    static String read(String name) throws IOException {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path p = Paths.get(System.getProperty("stubs.dir", "."), name);
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    // ---- routing -------------------------------------------------------------------------------

    public interface Handler { Object handle(Req r) throws Exception; }

    private static final class Route {
        final String method; final Pattern path; final boolean auth; final Handler h;
        Route(String method, String path, boolean auth, Handler h) {
            this.method = method; this.path = Pattern.compile(path); this.auth = auth; this.h = h;
        }
    }

    /** path is a regex over the request path without its leading and trailing '/'; groups become r.params. */
    public void route(String method, String path, boolean auth, Handler h) { routes.add(new Route(method, path, auth, h)); }

    /** A failure answered in the platform's error shape: ErrorInfo(errorCode, message) with an HTTP status. */
    public static final class Fail extends RuntimeException {
        final int status; final int code;
        public Fail(int status, int code, String message) { super(message); this.status = status; this.code = code; }
    }

    public static Fail bad(String message) { return new Fail(400, 400, message); }
    public static Fail notFound(String message) { return new Fail(404, 404, message); }
    public static Fail noData(String message) { return new Fail(404, 4001, message); }

    /** A reply that is written as is: raw JSON (no envelope), HTML, or a redirect. */
    public static final class Raw {
        final int status; final String type; final String body; final String location;
        public Raw(int status, String type, String body, String location) {
            this.status = status; this.type = type; this.body = body; this.location = location;
        }
        public static Raw json(Object o) { return new Raw(200, "application/json", GSON.toJson(o), null); }
        public static Raw html(String s) { return new Raw(200, "text/html; charset=utf-8", s, null); }
        public static Raw redirect(String to) { return new Raw(302, "text/plain", "", to); }
    }

    /** The envelope of NetworkResponse / NetworkResponseArray. */
    public static final class Ok {
        final Object data; final String message;
        JsonObject pages;
        public Ok(Object data, String message) { this.data = data; this.message = message; }
        /** The page of a paged list (MetricPagination). */
        public Ok withPages(boolean hasNextPage, int skip, int limit) {
            pages = new JsonObject();
            pages.addProperty("hasNextPage", hasNextPage);
            pages.addProperty("skip", skip);
            pages.addProperty("limit", limit);
            return this;
        }
    }

    public static final class Req {
        public String method, path, clientID;
        public final List<String> params = new ArrayList<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public JsonObject body = new JsonObject();
        public byte[] raw = new byte[0];

        /** A query or body value, "" when absent. */
        public String get(String... names) {
            for (String n : names) {
                if (query.containsKey(n)) return query.get(n);
                JsonElement e = body.get(n);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return "";
        }
        public String need(String... names) {
            String v = get(names);
            if (v.isEmpty() || v.equals("null")) throw bad(names[0] + " is required");
            return v;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                r.query.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            r.raw = ex.getRequestBody().readAllBytes();
            r.body = parseBody(r.raw, r.headers.getOrDefault("content-type", ""));
            out = dispatch(r);
        } catch (Fail f) {
            JsonObject e = new JsonObject();
            e.addProperty("success", false);
            e.addProperty("errorCode", f.code);
            e.addProperty("message", f.getMessage());
            e.add("data", JsonNull.INSTANCE);
            out = new Raw(f.status, "application/json", GSON.toJson(e), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "application/json", "{\"success\":false,\"errorCode\":500,\"message\":"
                    + GSON.toJson(String.valueOf(e)) + "}", null);
        }
        Raw raw = out instanceof Raw ? (Raw) out : Raw.json(envelope((Ok) out));
        byte[] bytes = raw.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
        ex.sendResponseHeaders(raw.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals(r.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(dec(m.group(i)));
            if (rt.auth) {
                String token = r.headers.getOrDefault("authorization", "").replaceFirst("(?i)^\\s*bearer\\s*", "").trim();
                r.clientID = platform.clientFor(token);
                if (r.clientID == null) throw new Fail(401, 401, "Unauthorized: sign in again");
            }
            Object o = rt.h.handle(r);
            return o instanceof Raw || o instanceof Ok ? o : new Ok(o, null);
        }
        if (pathKnown) throw new Fail(405, 405, r.method + " is not allowed on /" + r.path);
        throw notFound("No such endpoint: /" + r.path);
    }

    private static JsonObject envelope(Ok ok) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", GSON.toJsonTree(ok.data));
        o.add("errorCode", JsonNull.INSTANCE);
        o.addProperty("message", ok.message);
        o.add("unConfirmedPaymentID", JsonNull.INSTANCE);
        if (ok.pages == null) ok.withPages(false, 0, ok.data instanceof com.google.gson.JsonArray ? ((com.google.gson.JsonArray) ok.data).size() : 1);
        o.add("pages", ok.pages);
        return o;
    }

    /** JSON, form-urlencoded or multipart text parts become one JSON object; other parts are ignored. */
    private static JsonObject parseBody(byte[] raw, String type) {
        JsonObject o = new JsonObject();
        if (raw.length == 0) return o;
        String s = new String(raw, StandardCharsets.UTF_8);
        if (type.contains("json") || s.trim().startsWith("{")) {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : o;
        }
        if (type.contains("x-www-form-urlencoded")) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) o.addProperty(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        } else if (type.contains("multipart")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : s.split(Pattern.quote(boundary))) {
                Matcher m = Pattern.compile("name=\"([^\"]+)\"(; filename=\"([^\"]*)\")?[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n$",
                        Pattern.DOTALL).matcher(part);
                if (m.find()) o.addProperty(m.group(1), m.group(2) != null ? m.group(3) : m.group(4));
            }
        }
        return o;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
}
