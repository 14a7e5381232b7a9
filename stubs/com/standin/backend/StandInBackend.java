/*
 * Stand-in backend: a plain HTTP server on this machine that answers the SDK's server calls in place of
 * the maker's servers, which can't be reached here. It keeps its state in memory (accounts, access
 * keys, codes, orders ...), so every answer is computed from the request and that state. Each area of
 * the SDK adds its paths in its own *Routes class, installed from Routes.installAll.
 *
 * Every answer is the SDK's envelope {"code":0,"message":"","data":{...}}; a route that refuses throws
 * Fail(code, message[, data]).
 */
package com.standin.backend;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInBackend {

    /** One request as the server saw it: path without the service prefix, and its parameters. */
    public static final class Call {
        public final String method;
        /** The full path, e.g. /passport/gapi/client/tourist.login */
        public final String fullPath;
        /** The path the route was found under, e.g. /gapi/client/tourist.login */
        public String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final byte[] body;

        Call(String method, String fullPath, Map<String, String> params, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.fullPath = fullPath;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String key) {
            return params.get(key);
        }

        /** The parameter, or a Fail with the code the real server gives for a missing field. */
        public String required(String key) throws Fail {
            String v = params.get(key);
            if (v == null || v.isEmpty()) {
                throw new Fail(-400, "missing " + key);
            }
            return v;
        }
    }

    /** A refusal: the envelope carries this code and message, and data when given. */
    public static final class Fail extends Exception {
        public final int code;
        public final Object data;

        public Fail(int code, String message) {
            this(code, message, null);
        }

        public Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** Answers one path: returns the envelope's data (a Map, a List, a bean or null). */
    public interface Route {
        Object answer(Call call) throws Fail;
    }

    /** Service prefixes that Host adds on platform 0421; a route is found with or without one. */
    private static final String[] PREFIXES = {"/passport", "/pay", "/support", "/infoc", "/cs", "/cloud-storage"};

    private static StandInBackend running;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Free-form state of the routes, kept for the life of the server. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** Every request served, in order. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    private StandInBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        Routes.installAll(this);
        server.start();
    }

    /**
     * Starts the stand-in where the app's gs_string_api_host resource points (its first host's
     * port), once per process; later calls return the running one.
     */
    public static synchronized StandInBackend startFor(Context context) {
        String hosts = context.getString(context.getResources().getIdentifier("gs_string_api_host", "string", context.getPackageName()));
        return start(URI.create(hosts.split(",")[0].trim()).getPort());
    }

    public static synchronized StandInBackend start(int port) {
        if (running == null) {
            try {
                running = new StandInBackend(port);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in backend can't listen on port " + port, e);
            }
        }
        return running;
    }

    public static synchronized StandInBackend get() {
        return running;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The calls made to a path (without prefix), oldest first. */
    public List<Call> callsTo(String path) {
        List<Call> found = new ArrayList<>();
        synchronized (calls) {
            for (Call c : calls) {
                if (path.equals(c.path)) {
                    found.add(c);
                }
            }
        }
        return found;
    }

    /** An ok envelope's data built from key/value pairs. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("application/json") && body.length > 0) {
            try {
                Map<?, ?> json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
                for (Map.Entry<?, ?> e : json.entrySet()) {
                    params.put(String.valueOf(e.getKey()), e.getValue() instanceof String ? (String) e.getValue() : GSON.toJson(e.getValue()));
                }
            } catch (RuntimeException ignored) {
                // not a JSON object: the route reads the raw body
            }
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        String fullPath = ex.getRequestURI().getPath();
        Call call = new Call(ex.getRequestMethod(), fullPath, params, headers, body);
        Route route = find(call);
        calls.add(call);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        if (route == null) {
            status = 404;
            envelope.put("code", 404);
            envelope.put("message", "no such path " + fullPath);
            envelope.put("data", null);
        } else {
            try {
                Object data = route.answer(call);
                envelope.put("code", 0);
                envelope.put("message", "");
                envelope.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
            } catch (Fail f) {
                envelope.put("code", f.code);
                envelope.put("message", f.getMessage());
                envelope.put("data", f.data);
            } catch (RuntimeException e) {
                status = 500;
                envelope.put("code", 500);
                envelope.put("message", String.valueOf(e));
                envelope.put("data", null);
            }
        }
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route find(Call call) {
        Route r = routes.get(call.fullPath);
        call.path = call.fullPath;
        if (r == null) {
            for (String prefix : PREFIXES) {
                if (call.fullPath.startsWith(prefix + "/")) {
                    String rest = call.fullPath.substring(prefix.length());
                    r = routes.get(rest);
                    if (r != null) {
                        call.path = rest;
                        break;
                    }
                }
            }
        }
        return r;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(pair, "");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
