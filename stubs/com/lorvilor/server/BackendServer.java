// Stand-in for the app's backend (not to be had): a small HTTP server with its own in-memory state.
package com.lorvilor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** What a route answers: an envelope, a bare JSON object or raw bytes. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;
    public final Store store;
    /** Each request as "METHOD uri", in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Paths a test has the server refuse: answered with an error body and the given status. */
    public final Map<String, Integer> refusing = new ConcurrentHashMap<>();

    private BackendServer() {
        store = new Store(this);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend stand-in listening on " + s.getBaseUrl());
    }

    /** Starts on the given port of 127.0.0.1 (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.store.load();
        MemberApi.register(s);
        CircleApi.register(s);
        HomeApi.register(s);
        s.http.createContext("/", s::serve);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Adds a route; "{x}" in the path stands for one path segment, read back with Req.var(i). */
    void on(String method, String path, Handler handler) {
        String regex = Pattern.quote(path).replaceAll("\\{\\w+}", "\\\\E([^/]*)\\\\Q");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    static JSONObject ok(Object data) {
        return ok(data, "操作成功");
    }

    static JSONObject ok(Object data, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("code", 200);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("code", 400);
        o.put("msg", msg);
        return o;
    }

    /** One page of a list: 1-based page number (less than 1 reads as 1), the list under listKey. */
    static JSONObject page(List<?> all, int pageNo, int pageSize, String listKey) {
        int no = Math.max(pageNo, 1), size = pageSize > 0 ? pageSize : 10;
        int from = Math.min((no - 1) * size, all.size());
        JSONObject o = new JSONObject(true);
        o.put(listKey, new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(from + size, all.size())))));
        o.put("pageNo", no);
        o.put("pageSize", size);
        o.put("totalCount", all.size());
        o.put("pageCount", (all.size() + size - 1) / size);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            Req r = new Req(ex);
            requests.add(r.method + " " + ex.getRequestURI());
            Route hit = null;
            Matcher m = null;
            for (Route route : routes) {
                m = route.pattern.matcher(r.path);
                if (route.method.equals(r.method) && m.matches()) {
                    hit = route;
                    break;
                }
            }
            if (refusing.containsKey(r.path)) {
                status = refusing.get(r.path);
                answer = fail("refused: " + r.method + " " + r.path);
            } else if (hit == null) {
                status = 404;
                answer = fail("no such endpoint: " + r.method + " " + r.path);
            } else {
                for (int i = 1; i <= m.groupCount(); i++) {
                    r.vars.add(URLDecoder.decode(m.group(i), "UTF-8"));
                }
                synchronized (store) {
                    answer = hit.handler.handle(r);
                }
                if (answer == null) {
                    status = 404;
                    answer = fail("not found");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = fail(String.valueOf(e));
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw("application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    /** A request: query and form fields, a JSON body, multipart parts and the path's variables. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> partNames = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        final List<String> vars = new ArrayList<>();
        final JSONObject body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] bytes = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JSONObject json = null;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(bytes, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(bytes, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (bytes.length > 0 && new String(bytes, StandardCharsets.UTF_8).trim().startsWith("{")) {
                json = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
            }
            body = json != null ? json : new JSONObject();
        }

        String var(int i) {
            return vars.get(i);
        }

        /** A query or form field; "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The first non-empty body value among the given keys; "" when none. */
        String b(String... keys) {
            for (String k : keys) {
                String v = body.getString(k);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] bytes, String boundary) {
            // ISO-8859-1 maps every byte to one char, so the text can be cut and turned back into bytes
            String all = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split("--" + Pattern.quote(boundary))) {
                int head = chunk.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = chunk.substring(0, head);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                String content = chunk.substring(head + 4, Math.max(head + 4, chunk.length() - 2));
                byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (file.find()) {
                    parts.put(name.group(1), data);
                    partNames.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
