/*
 * Stand-in for the app's backend HTTP server (the real one is not part of this project).
 *
 * Start: BackendServer.start() (port from -Dbackend.port, default 18080) or start(port);
 * stop(); reset() reloads the in-memory store from /backend/seed.json. main(String[]) starts
 * the server (port = first argument, else -Dbackend.port, else 18080) and blocks.
 * It listens on 127.0.0.1 only; the app's base_url is http://127.0.0.1:18080.
 *
 * Transport as the app's client expects it: GET params in the query, POST form-urlencoded,
 * header "token" for the session; every answer is a JSON object {"code":int,"msg":String,...}
 * with the payload keys at the root (uploads put theirs under "data"); a missing or unknown
 * token on a protected route answers code 401.
 *
 * Areas covered: users and sessions, organisations (UserApi), home content and permissions
 * (HomeApi), uploads and stored images / export files / pages (FileApi), finance: fee items,
 * fee records and budget ratios (FinanceApi). Further areas add a
 * class with a static register(BackendServer) that calls route(...) and one line in
 * registerAreas().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    /** Gson for answers: keeps '=' and '&' in URLs readable, writes nulls. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** One route: the handler and whether it needs a known token. */
    private static final class Route {
        final boolean tokenRequired;
        final Handler handler;

        Route(boolean tokenRequired, Handler handler) {
            this.tokenRequired = tokenRequired;
            this.handler = handler;
        }
    }

    private final Map<String, Route> exactRoutes = new LinkedHashMap<String, Route>();
    /** Prefix routes ("/images/" → handler), tried in order of registration. */
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<String, Route>();

    private final int port;
    private final HttpServer http;
    private final ExecutorService pool;
    private final CountDownLatch stopped = new CountDownLatch(1);
    private volatile Store store;

    private BackendServer(int port) throws IOException {
        this.port = port;
        this.store = Store.load(baseUrl());
        registerAreas();
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.pool = Executors.newCachedThreadPool();
        this.http.setExecutor(pool);
        this.http.createContext("/", this::dispatch);
    }

    private void registerAreas() {
        UserApi.register(this);
        HomeApi.register(this);
        FileApi.register(this);
        MenuApi.register(this);
        SchoolApi.register(this);
        InspectApi.register(this);
        GoodsApi.register(this);
        FinanceApi.register(this);
    }

    /** Starts on -Dbackend.port, default 18080. */
    public static BackendServer start() {
        return start(Integer.getInteger("backend.port", DEFAULT_PORT));
    }

    /** Binds 127.0.0.1:port with a fresh store loaded from the seed. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        stopped.countDown();
    }

    /** Drops all data (users, tokens, uploads, ...) and reloads the seed. */
    public void reset() {
        store = Store.load(baseUrl());
    }

    public Store store() {
        return store;
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        BackendServer server = start(port);
        System.out.println("backend stand-in listening on " + server.baseUrl());
        server.stopped.await();
    }

    /** Registers an exact path. */
    public void route(String path, boolean tokenRequired, Handler handler) {
        exactRoutes.put(path, new Route(tokenRequired, handler));
    }

    /** Registers every path starting with prefix; Request.rest() holds the part after it. */
    public void routePrefix(String prefix, boolean tokenRequired, Handler handler) {
        prefixRoutes.put(prefix, new Route(tokenRequired, handler));
    }

    // ------------------------------------------------------------------ dispatch

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = exactRoutes.get(path);
            String rest = "";
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        route = e.getValue();
                        rest = path.substring(e.getKey().length());
                        break;
                    }
                }
            }
            if (route == null) {
                sendJson(ex, 404, error(404, "接口不存在"));
                return;
            }

            Store s = store;
            String token = ex.getRequestHeaders().getFirst("token");
            Store.Session session = s.session(token);
            if (route.tokenRequired && session == null) {
                sendJson(ex, 200, error(401, "请先登录"));
                return;
            }

            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }

            Request req = new Request(ex.getRequestMethod(), path, rest, params, body, contentType, s, session);
            Object result;
            try {
                result = route.handler.handle(req);
            } catch (ApiException e) {
                sendJson(ex, 200, error(e.code, e.getMessage()));
                return;
            }
            if (result instanceof RawReply) {
                RawReply raw = (RawReply) result;
                ex.getResponseHeaders().set("Content-Type", raw.contentType);
                sendBytes(ex, raw.status, raw.bytes);
            } else {
                JsonObject root = new JsonObject();
                root.addProperty("code", 0);
                root.addProperty("msg", "ok");
                if (result instanceof JsonObject) {
                    for (Map.Entry<String, com.google.gson.JsonElement> e : ((JsonObject) result).entrySet()) {
                        root.add(e.getKey(), e.getValue());
                    }
                }
                sendJson(ex, 200, root);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 200, error(500, "服务器错误"));
        } finally {
            ex.close();
        }
    }

    static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject root) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        sendBytes(ex, status, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Adds the pairs of "a=1&b=%E4%B8%AD" to params (UTF-8, '+' = space). */
    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    // ------------------------------------------------------------------ small shared types

    /** A route's work; returns a JsonObject (payload keys beside code/msg) or a RawReply. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** Answers {"code":code,"msg":message}. */
    public static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A non-JSON answer (image, file, page). */
    public static final class RawReply {
        final int status;
        final String contentType;
        final byte[] bytes;

        public RawReply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One parsed request. Missing params read as "" (the app sends null values as ""). */
    public static final class Request {
        public final String method;
        public final String path;
        /** For prefix routes: the path after the prefix. */
        public final String rest;
        public final Map<String, String> params;
        public final byte[] body;
        public final String contentType;
        public final Store store;
        /** Null when the token is missing or unknown. */
        public final Store.Session session;

        Request(String method, String path, String rest, Map<String, String> params, byte[] body,
                String contentType, Store store, Store.Session session) {
            this.method = method;
            this.path = path;
            this.rest = rest;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
            this.store = store;
            this.session = session;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The logged-in app user's id; a session of another kind counts as not logged in. */
        public int userId() {
            if (session == null || !Store.Session.USER.equals(session.kind)) {
                throw new ApiException(401, "请先登录");
            }
            return session.id;
        }
    }
}
