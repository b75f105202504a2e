/*
 * Stand-in for the app's back-end and catch-up servers, which are outside servers: a small HTTP
 * server on loopback (any free port) that answers each route from the data files beside it,
 * computing the answer from the request. Runs and tests point ApiConfig at url().
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** Answers one route: the object is sent as JSON, a byte array or a file as it is. */
    public interface Route {
        Object answer(Map<String, String> params, HttpExchange exchange) throws IOException;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** Where the file route finds the update packages. */
    public File filesDir;

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/files/", (params, exchange) -> {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            File file = new File(filesDir, name);
            return filesDir != null && file.isFile() && !name.contains("..") ? file : null;
        });
        VodDetailRoutes.register(this);
        LiveRoutes.register(this);
        HomeRoutes.register(this);
        MoreRoutes.register(this);
        SearchRoutes.register(this);
        PlaybackRoutes.register(this);
        server.start();
    }

    /** Reads a data file beside this class. */
    public static JsonElement data(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void route(String path, Route route) {
        server.createContext(path, exchange -> {
            try {
                Map<String, String> params = params(exchange);
                Object answer = route.answer(params, exchange);
                byte[] body;
                if (answer == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                } else if (answer instanceof File) {
                    body = Files.readAllBytes(((File) answer).toPath());
                } else if (answer instanceof byte[]) {
                    body = (byte[]) answer;
                } else {
                    body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (RuntimeException | IOException e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    /** The query and, for a form post, the body parameters. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            InputStream in = exchange.getRequestBody();
            while ((read = in.read(buffer)) != -1) body.write(buffer, 0, read);
            parse(body.toString("UTF-8"), params);
        }
        return params;
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
