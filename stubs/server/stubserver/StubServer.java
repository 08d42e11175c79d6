/*
 * Stand-in for the app's own server, which can't be had here. A small HTTP server on 127.0.0.1 that
 * answers what the app asks for, computed from the data files in stubs/data and the request:
 *   /app.json        the config and events (event times are offsets from now, sent as UTC dates)
 *   /player_api.php  an Xtream-style API: username/password checked against xtream.json,
 *                    action=get_live_streams (optionally &category_id=) and get_live_categories
 *   anything else    the file of that path under stubs/data (sports.json, the M3U playlists, ...)
 * In every text answer "{base}" stands for the server's own base URL.
 * Tests start it with StubServer.start(); the app is pointed at it through its server setting.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    private static HttpServer server;
    private static String baseUrl;
    /** The request headers last received for each path with its query, e.g. "channels/news.m3u?x". */
    public static final Map<String, Map<String, java.util.List<String>>> requestHeaders = new java.util.concurrent.ConcurrentHashMap<>();

    /** Starts the server once on a free port and returns its base URL, e.g. "http://127.0.0.1:4711/". */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stub server: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    static Path data(String name) {
        return Paths.get(System.getProperty("stub.data", "stubs/data")).resolve(name).normalize();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        requestHeaders.put(exchange.getRequestURI().toString().substring(1), exchange.getRequestHeaders());
        int status = 200;
        byte[] body;
        try {
            if (path.equals("app.json")) {
                body = appJson().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("player_api.php")) {
                body = xtream(query).getBytes(StandardCharsets.UTF_8);
            } else if (!path.isEmpty() && Files.isRegularFile(data(path)) && data(path).startsWith(data(""))) {
                body = path.endsWith(".png") ? Files.readAllBytes(data(path)) : text(path).getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = "Not Found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static String text(String name) throws IOException {
        return Files.readString(data(name)).replace("{base}", baseUrl);
    }

    static JSONObject readObject(String name) throws IOException, JSONException {
        return new JSONObject(text(name));
    }

    /** config.json with "events" (from events.json) and "secondary" (highlights.json) as JSON text. */
    static String appJson() throws IOException, JSONException {
        JSONObject config = readObject("config.json");
        JSONArray events = new JSONArray(text("events.json"));
        long now = System.currentTimeMillis();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            long start = now + event.getLong("startOffsetMinutes") * 60_000L;
            long end = start + event.getLong("durationMinutes") * 60_000L;
            event.put("startDate", format("yyyy-MM-dd", start)).put("startTime", format("HH:mm:ss", start));
            event.put("endDate", format("yyyy-MM-dd", end)).put("endTime", format("HH:mm:ss", end));
            event.remove("startOffsetMinutes");
            event.remove("durationMinutes");
        }
        config.put("events", events.toString());
        config.put("secondary", new JSONArray(text("highlights.json")).toString());
        return new JSONArray().put(config).toString();
    }

    static String format(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    /** Answers as an Xtream-style server does: a user_info with auth 0 for wrong credentials. */
    static String xtream(Map<String, String> query) throws IOException, JSONException {
        JSONObject xtream = readObject("xtream.json");
        JSONArray accounts = xtream.getJSONArray("accounts");
        boolean known = false;
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            known |= account.getString("username").equals(query.get("username"))
                    && account.getString("password").equals(query.get("password"));
        }
        if (!known) return new JSONObject().put("user_info", new JSONObject().put("auth", 0)).toString();
        String action = query.getOrDefault("action", "");
        if (action.equals("get_live_categories")) return xtream.getJSONArray("categories").toString();
        if (action.equals("get_live_streams")) {
            JSONArray streams = xtream.getJSONArray("streams");
            String category = query.get("category_id");
            JSONArray result = new JSONArray();
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                if (category == null || category.equals(stream.getString("category_id"))) result.put(stream);
            }
            return result.toString();
        }
        return new JSONObject().put("user_info", new JSONObject().put("auth", 1)
                .put("username", query.get("username")).put("status", "Active")).toString();
    }
}
