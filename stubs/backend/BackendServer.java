// Stand-in for the app's backend (tinytool.calendar.example, api.calendar.example:80/9801), which can't be
// had here: serves the five calls of ApiService and the pictures they name from backend.json, and keeps
// what is posted to it. The app reaches it through the JVM's http.proxyHost/http.proxyPort settings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final String TINYTOOL = "tinytool.calendar.example";
    private static final String API = "api.calendar.example";

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final byte[] picture;
    private final Map<String, List<String>> posted = new ConcurrentHashMap<>();

    private BackendServer() throws IOException {
        try (InputStream json = BackendServer.class.getResourceAsStream("/backend/backend.json");
             InputStream png = BackendServer.class.getResourceAsStream("/backend/placeholder.png")) {
            data = new JsonParser().parse(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject();
            picture = png.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        System.setProperty("http.nonProxyHosts", "");
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<String> posted(String path) {
        return posted.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>());
    }

    public synchronized void setFestival(String monthDay, String address) {
        if (address == null) {
            data.getAsJsonObject("festivals").remove(monthDay);
        } else {
            data.getAsJsonObject("festivals").addProperty(monthDay, address);
        }
    }

    public synchronized void setShield(List<String> shield) {
        JsonArray array = new JsonArray();
        shield.forEach(array::add);
        data.getAsJsonObject("clientconf").add("shield", array);
    }

    public synchronized void setOpenScreen(String id, String pic, String url) {
        if (id == null) {
            data.remove("openscreen");
            return;
        }
        JsonObject ad = new JsonObject();
        ad.addProperty("id", id);
        ad.addProperty("pic", pic);
        ad.addProperty("url", url);
        data.add("openscreen", ad);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                : exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":80$", "");
        String path = uri.getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        synchronized (this) {
            answer = answer(exchange.getRequestMethod() + " " + host + path, path, body);
        }
        if (answer != null) {
            send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(exchange.getRequestMethod()) && isPicture(host + path)) {
            send(exchange, 200, "image/png", picture);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String route, String path, String body) {
        switch (route) {
            case "GET " + TINYTOOL + "/todaystartpic": {
                String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"));
                JsonObject festival = new JsonObject();
                JsonObject festivals = data.getAsJsonObject("festivals");
                String address = festivals.has(today) ? festivals.get(today).getAsString() : "";
                festival.addProperty("address", address);
                festival.addProperty("existpic", !address.isEmpty());
                return festival.toString();
            }
            case "POST " + TINYTOOL + "/api/v1/ownad/getad": {
                JsonObject splash = new JsonObject();
                if (data.has("openscreen")) {
                    splash.add("openscreen", data.get("openscreen"));
                }
                return ok(splash);
            }
            case "GET " + API + ":9801/misc/v1/clientconf/reqcfg":
                return ok(data.getAsJsonObject("clientconf"));
            case "POST " + API + "/api/v1/ownad/click":
            case "POST " + TINYTOOL + "/api/v1/datareport/bury":
                posted(path).add(body);
                return ok(null);
            default:
                return null;
        }
    }

    private static String ok(JsonObject payload) {
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        if (payload != null) {
            response.add("data", payload);
        }
        return response.toString();
    }

    private synchronized boolean isPicture(String hostPath) {
        List<JsonElement> pictures = new ArrayList<>();
        data.getAsJsonObject("festivals").entrySet().forEach(e -> pictures.add(e.getValue()));
        if (data.has("openscreen")) {
            pictures.add(data.getAsJsonObject("openscreen").get("pic"));
        }
        return pictures.stream().filter(JsonElement::isJsonPrimitive)
                .map(p -> p.getAsString().replaceFirst("^https?://", "").replaceFirst(":80/", "/"))
                .anyMatch(hostPath::equals);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
