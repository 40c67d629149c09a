// Stands in for the media-monitoring vendor's server, which cannot be reached from here.
// Answers the app's requests (login, countries, dashboard, stories, feedback, media files)
// from the data files under server/data/ on the class path.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VendorServer {
    /** The keys of a story as the app knows them; other fields in stories.json stay on the server. */
    private static final String[] STORY_KEYS = {"Story_ID", "Title", "Category_ID", "link_id", "Media_ID",
            "Media_House_ID", "StoryDate", "StoryTime", "StoryDuration", "Story", "StoryPage", "journalist",
            "ave", "mentioned", "link", "print_rate", "tonality", "aud"};
    private static final String[] CATEGORIES = {"nws", "not", "int", "fts", "cmt", "spt", "biz", "let", "scr"};
    private static final DateTimeFormatter STORY_DATE = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH);
    private static final Map<String, String> MEDIA_TYPES =
            Map.of("png", "image/png", "mp3", "audio/mpeg", "mp4", "video/mp4");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonArray countries = load("countries.json");
    private final JsonArray users = load("users.json");
    private final JsonArray stories = load("stories.json");
    private final List<String> feedback = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private VendorServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "vendor-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static VendorServer start() {
        return start(0);
    }

    public static VendorServer start(int port) {
        try {
            return new VendorServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The helpObj values received by /help/feedback.php, in order. */
    public List<String> feedback() {
        return List.copyOf(feedback);
    }

    public static void main(String[] args) throws InterruptedException {
        VendorServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = parseForm(ex);
            switch (path) {
                case "/app/fetch_countries.php": json(ex, countries); return;
                case "/app/login.php": json(ex, login(object(form.get("jsonObj")))); return;
                case "/app/dashboard.php": json(ex, dashboard(object(form.get("jsonObj")))); return;
                case "/app/stories.php": json(ex, stories(object(form.get("jsonObj")))); return;
                case "/help/feedback.php": {
                    String help = form.getOrDefault("helpObj", "");
                    feedback.add(help);
                    System.out.println("feedback: " + help);
                    JsonObject res = new JsonObject();
                    res.addProperty("res", "YES");
                    json(ex, res);
                    return;
                }
                default:
                    if (path.startsWith("/media/")) media(ex, path.substring("/media/".length()));
                    else ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        }
    }

    private JsonArray login(JsonObject req) {
        String name = str(req, "u_name"), pass = str(req, "p_word");
        JsonObject res = new JsonObject();
        JsonObject match = null;
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "u_name").equals(name) && str(u, "p_word").equalsIgnoreCase(pass) && !name.isEmpty()) match = u;
        }
        res.addProperty("res", match != null ? "YES" : "NO");
        for (String k : new String[]{"id", "email", "name", "com", "client_status"}) {
            res.addProperty(k, match != null ? str(match, k) : "");
        }
        JsonArray arr = new JsonArray();
        arr.add(res);
        return arr;
    }

    private JsonObject dashboard(JsonObject req) {
        Map<String, Integer> mentions = new HashMap<>(), categories = new HashMap<>();
        Map<String, Map<String, Integer>> houses = new LinkedHashMap<>();
        for (JsonObject s : clientStories(str(req, "client_id"))) {
            mentions.merge(str(s, "mention"), 1, Integer::sum);
            categories.merge(str(s, "category"), 1, Integer::sum);
            Map<String, Integer> tones = houses.computeIfAbsent(str(s, "Media_House_ID"), k -> {
                Map<String, Integer> t = new LinkedHashMap<>();
                for (String key : new String[]{"neg", "pos", "net"}) t.put(key, 0);
                return t;
            });
            String tone = str(s, "tonality").toLowerCase(Locale.ROOT);
            tones.merge(tone.startsWith("neg") ? "neg" : tone.startsWith("pos") ? "pos" : "net", 1, Integer::sum);
        }
        JsonObject m = new JsonObject();
        m.addProperty("dir_m", String.valueOf(mentions.getOrDefault("dm", 0)));
        m.addProperty("ind_m", String.valueOf(mentions.getOrDefault("im", 0)));
        m.addProperty("csr_m", String.valueOf(mentions.getOrDefault("cm", 0)));
        JsonObject pubs = new JsonObject();
        houses.forEach((house, tones) -> pubs.addProperty(house, gson.toJson(tones)));
        JsonObject cats = new JsonObject();
        for (String c : CATEGORIES) cats.addProperty(c, String.valueOf(categories.getOrDefault(c, 0)));
        JsonObject res = new JsonObject();
        res.add("mentions", m);
        res.add("publication_mentions", pubs);
        res.add("categories", cats);
        return res;
    }

    private JsonArray stories(JsonObject req) {
        JsonArray out = new JsonArray();
        String search = req.has("search") ? str(req, "search").trim().toLowerCase(Locale.ROOT) : null;
        LocalDate from = requestDate(str(req, "start_date")), to = requestDate(str(req, "end_date"));
        for (JsonObject s : clientStories(str(req, "client_id"))) {
            boolean ok;
            if (req.has("media")) {
                String media = str(req, "media");
                ok = media.equals("4") || media.equals(str(s, "Media_ID"));
            } else if (req.has("category")) {
                ok = str(req, "category").equals(str(s, "mention"));
            } else if (search != null) {
                LocalDate date = LocalDate.parse(str(s, "StoryDate"), STORY_DATE);
                ok = (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to))
                        && (str(s, "Title").toLowerCase(Locale.ROOT).contains(search)
                        || str(s, "Story").toLowerCase(Locale.ROOT).contains(search));
            } else {
                ok = true;
            }
            if (!ok) continue;
            JsonObject story = new JsonObject();
            for (String k : STORY_KEYS) story.addProperty(k, str(s, k));
            String link = str(s, "link");
            if (link.startsWith("/")) story.addProperty("link", url() + link);
            out.add(story);
        }
        return out;
    }

    private void media(HttpExchange ex, String name) throws IOException {
        InputStream in = name.isEmpty() || name.contains("/") || name.contains("..") ? null
                : VendorServer.class.getResourceAsStream("data/media/" + name);
        if (in == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes;
        try (in) {
            bytes = in.readAllBytes();
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        ex.getResponseHeaders().set("Content-Type", MEDIA_TYPES.getOrDefault(ext, "application/octet-stream"));
        send(ex, bytes);
    }

    private List<JsonObject> clientStories(String clientId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : stories) {
            if (str(e.getAsJsonObject(), "client_id").equals(clientId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Parses "yyyy-M-d" leniently (padding optional, '-' or '/' separators); null when absent or unreadable. */
    private static LocalDate requestDate(String s) {
        String[] p = s.trim().split("\\s*[-/]\\s*");
        try {
            return p.length == 3 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]))
                    : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Form fields from the query string and the (possibly chunked) form-encoded body. */
    private static Map<String, String> parseForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq), value = eq < 0 ? "" : part.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private JsonObject object(String json) {
        try {
            JsonObject o = json == null ? null : gson.fromJson(json, JsonObject.class);
            return o != null ? o : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private void json(HttpExchange ex, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonArray load(String name) {
        try (InputStream in = VendorServer.class.getResourceAsStream("data/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource server/data/" + name);
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
