// Stand-in for the app's back end, which cannot be had: a small HTTP server on localhost that answers the
// paths the app calls (API paths, the biz web pages, images) from the data files in resources/standin.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)} (0 = any free port), point the app's base, biz and image URLs at
 * {@link #baseUrl()}, stop with {@link #stop()}. Every start loads the data files afresh, so what one run
 * saved is gone in the next.
 */
public final class StandInServer {

    public static final int DEFAULT_PORT = 8089;

    private HttpServer http;
    private ExecutorService pool;
    private Api api;
    private int port;
    private boolean verbose;

    public synchronized int start(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already started on " + this.port);
        api = new Api(Data.load());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        this.port = http.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    /** The root every path hangs from, with the trailing slash the app's URL settings carry. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        server.verbose = true;
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Back-end stand-in listening on " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req req = new Req(ex.getRequestMethod(), path, parseQuery(ex.getRequestURI().getRawQuery()),
                    new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8),
                    ex.getRequestHeaders().getFirst("x_auth_token"),
                    "http://" + (host != null ? host : "127.0.0.1:" + port) + "/");
            Reply reply = api.handle(req);
            if (reply == null) reply = Pages.serve(req);
            if (reply == null) {
                System.err.println("stand-in server: no answer for " + req.method + " /" + path);
                reply = Reply.json(404, Api.fail("404", "stand-in has no answer for /" + path));
            }
            if (verbose) System.out.println(req.method + " /" + path + " -> " + reply.status);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = Api.GSON.toJson(Api.fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
