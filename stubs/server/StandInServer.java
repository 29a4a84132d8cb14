// Stand-in for the app's server (login, catalogue, files): a small HTTP server on 127.0.0.1 that
// answers from its data folder, with the AES the app's callers expect. Started by the start class
// and by the tests that need it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AesUtils;
import app.util.JsonUtils;

public class StandInServer {

    public static final int PORT = 18765;

    public static final String PORT_OWNER = "standin.server";

    public static StandInServer running;

    public final File dataDir;
    public final Map<String, String> config;
    /** Paths of the requests seen, in order. */
    public final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    public HttpServer http;
    /** The last ad request (POST /ad), decoded. */
    public volatile String lastAdRequest;

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.config = readJsonMap(new File(dataDir, "server.json"));
    }

    /**
     * Starts the server on 127.0.0.1:PORT, serving stubs/server/data, unless this class's server
     * already holds the port. Each Robolectric sandbox of a JVM has its own copy of this class:
     * the server of another one gives way.
     */
    public static synchronized StandInServer start() throws IOException {
        Object owner = System.getProperties().get(PORT_OWNER);
        if (running == null || owner != running.http) {
            if (owner instanceof HttpServer) ((HttpServer) owner).stop(0);
            StandInServer server = new StandInServer(new File("stubs/server/data"));
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.http.createContext("/", server::handle);
            server.http.start();
            System.getProperties().put(PORT_OWNER, server.http);
            running = server;
        }
        return running;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        seen.add(path);
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            if (path.equals("/login")) {
                Map<String, String> login = readJson(AesUtils.decrypt(form.get("data"), config.get("aesKey"), config.get("aesIV")));
                String userId = login.get("userId");
                Map<String, String> answer = new HashMap<>();
                answer.put("userId", userId == null || userId.isEmpty() ? "u" + Math.abs(login.hashCode()) : userId);
                reply(exchange, 200, AesUtils.encrypt(JsonUtils.getGson().toJson(answer), config.get("aesKey"), config.get("aesIV")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/ad")) {
                // Ad requests and answers: Base64 (URL-safe) JSON, as codec.ParamBuilder / ResponseDecoder do.
                lastAdRequest = new String(Base64.getUrlDecoder().decode(new String(body, StandardCharsets.UTF_8).trim()), StandardCharsets.UTF_8);
                reply(exchange, 200, Base64.getUrlEncoder().withoutPadding().encode(Files.readAllBytes(new File(dataDir, "ad.json").toPath())));
                return;
            }
            if (path.startsWith("/group/") || path.startsWith("/material/")) {
                Map<String, Object> query = JsonUtils.getGson().fromJson(new String(Base64.getDecoder().decode(form.get("ENCODE_DATA")), StandardCharsets.UTF_8), Map.class);
                String json = JsonUtils.getGson().toJson(catalogue(path, query));
                reply(exchange, 200, AesUtils.encrypt(json, config.get("loadJsonAES"), "0000000000000000").getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(dataDir, path);
            if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
                reply(exchange, 200, Files.readAllBytes(file.toPath()));
                return;
            }
            reply(exchange, 404, new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, new byte[0]);
        }
    }

    /**
     * Catalogue answers from data/catalogue.json (sections with their albums and pictures):
     * group/list the sections, group/info the albums, material/page one page of an album's
     * pictures (group -1: all), material/pagedList one page of all pictures.
     */
    @SuppressWarnings("unchecked")
    public Object catalogue(String path, Map<String, Object> query) throws IOException {
        List<Map<String, Object>> sections = JsonUtils.getGson().fromJson(new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8), List.class);
        if (path.equals("/group/list")) return sections;
        List<Map<String, Object>> albums = new ArrayList<>();
        for (Map<String, Object> section : sections) albums.addAll((List<Map<String, Object>>) section.get("lanleZoChildrenGroupDTOList"));
        if (path.equals("/group/info")) return albums;
        int groupId = query.containsKey("groupId") ? ((Number) query.get("groupId")).intValue() : -1;
        List<Object> pictures = new ArrayList<>();
        for (Map<String, Object> album : albums) {
            if (groupId == -1 || ((Number) album.get("id")).intValue() == groupId) pictures.addAll((List<Object>) album.get("materialInfoDOList"));
        }
        int page = ((Number) query.get("pageNum")).intValue();
        int size = ((Number) query.get("pageSize")).intValue();
        int from = Math.min(pictures.size(), Math.max(0, (page - 1) * size));
        return pictures.subList(from, Math.min(pictures.size(), from + size));
    }

    public static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
        exchange.close();
    }

    public static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    public static Map<String, String> readJson(String json) {
        return JsonUtils.getGson().fromJson(json, new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {}.getType());
    }

    public static Map<String, String> readJsonMap(File file) throws IOException {
        return readJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
