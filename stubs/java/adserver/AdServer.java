// Stand-in for the app maker's ad service (the server at AdConfig.serverUrl): serves the ad list a
// run gives it and counts the install reports. Plain JDK, loopback only.
//
//     java stubs/java/adserver/AdServer.java <ads.json> <port>
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers any path ending in {@code getalladswithadid.php} (GET or POST) with the JSON file's
 * content, read afresh at each request, and any path ending in {@code updatedownloadcount.php}
 * (POST) by counting the form's {@code packagename}. Every other path is 404.
 */
public final class AdServer {

    /** Install reports per package name since the last {@link #start}. */
    private static final Map<String, Integer> downloadCounts = new ConcurrentHashMap<>();

    private AdServer() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java AdServer.java <ads.json> <port>");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[1]), Paths.get(args[0]));
        System.out.println("ad server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 takes a free port: read it back with
     * {@code server.getAddress().getPort()}) and sets every download count to zero. Stop it with
     * {@code server.stop(0)}.
     */
    public static HttpServer start(int port, final Path adsJson) throws IOException {
        downloadCounts.clear();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange, adsJson);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    /** How many install reports have been posted for the package since the last start. */
    public static int downloadCount(String packageName) {
        Integer count = downloadCounts.get(packageName);
        return count == null ? 0 : count;
    }

    private static void answer(HttpExchange exchange, Path adsJson) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = readBody(exchange.getRequestBody());

        if (path.endsWith("getalladswithadid.php")) {
            if (!method.equals("GET") && !method.equals("POST")) {
                send(exchange, 405, "{\"success\":0}", method + " " + path);
                return;
            }
            String json;
            try {
                json = new String(Files.readAllBytes(adsJson), StandardCharsets.UTF_8);
            } catch (IOException e) {
                send(exchange, 500, "{\"success\":0}",
                        method + " " + path + " (cannot read " + adsJson + ")");
                return;
            }
            send(exchange, 200, json, method + " " + path);
        } else if (path.endsWith("updatedownloadcount.php")) {
            String packageName = formValue(body, "packagename");
            if (!method.equals("POST") || packageName == null) {
                int status = method.equals("POST") ? 400 : 405;
                send(exchange, status, "{\"success\":0}", method + " " + path);
                return;
            }
            int count = downloadCounts.merge(packageName, 1, Integer::sum);
            send(exchange, 200, "{\"success\":1,\"count\":" + count + "}",
                    method + " " + path + " packagename=" + packageName + " count=" + count);
        } else {
            send(exchange, 404, "{\"success\":0}", method + " " + path);
        }
    }

    /** The decoded value of the name in a form-encoded body, or null if it is not there. */
    private static String formValue(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                return URLDecoder.decode(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Sends the JSON answer and logs one line for the request. */
    private static void send(HttpExchange exchange, int status, String json, String logLine)
            throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
        System.out.println("adserver: " + status + " " + logLine);
    }
}
