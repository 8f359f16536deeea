// A stand-in for the app's news server (used by the tests and the README's start), not the real service.
package newsserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;

public class NewsServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> DEVICES = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Map<String, Map<String, String>> USERS = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> COMMENTS = new HashMap<>();
    private static final Map<String, String> PARENT = new HashMap<>(); // sub category tid -> category tid
    private static JsonArray categories = new JsonArray();
    private static List<JsonObject> articles = new ArrayList<>(); // newest first
    private static boolean started;

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        int port = Integer.getInteger("newsserver.port", 80);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            started = true; // already running in this JVM (another class loader)
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        load(Path.of("stubs/server/news.json"));
        server.createContext("/ws2/", NewsServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread inherits daemon status from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        started = true;
    }

    public static List<String> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    public static Map<String, String> devices() {
        synchronized (DEVICES) {
            return new LinkedHashMap<>(DEVICES);
        }
    }

    private static void load(Path file) {
        JsonObject root;
        try {
            root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            USERS.put(str(u, "mail"), user(str(u, "uid"), str(u, "name"), str(u, "password")));
        }
        categories = root.getAsJsonArray("categories");
        for (JsonElement c : categories) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sub_category")) {
                PARENT.put(str(s.getAsJsonObject(), "tid"), str(c.getAsJsonObject(), "tid"));
            }
        }
        articles = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("articles")) {
            articles.add(e.getAsJsonObject());
            COMMENTS.put(str(e.getAsJsonObject(), "nid"), new ArrayList<>());
        }
        articles.sort(Comparator.comparingLong((JsonObject a) -> Long.parseLong(str(a, "created"))).reversed());
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String endpoint = ex.getRequestURI().getPath().substring("/ws2/".length());
            if (endpoint.startsWith("images/") && endpoint.endsWith(".png")) {
                send(ex, 200, "image/png", image(endpoint));
                return;
            }
            // bulk_data comes from the form body first, then the query string
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String bulk = param(body, "bulk_data");
            String source = "form";
            if (bulk == null) {
                bulk = param(ex.getRequestURI().getRawQuery(), "bulk_data");
                source = bulk == null ? "none" : "query";
            }
            CALLS.add(ex.getRequestMethod() + " " + endpoint + " " + source);
            JsonObject in;
            try {
                in = bulk == null || bulk.isBlank() ? new JsonObject() : JsonParser.parseString(bulk).getAsJsonObject();
            } catch (RuntimeException e) {
                reply(ex, 200, fail("Invalid bulk_data"));
                return;
            }
            JsonObject out;
            synchronized (NewsServer.class) {
                out = dispatch(endpoint, in);
            }
            reply(ex, out == null ? 404 : 200, out == null ? fail("Unknown endpoint " + endpoint) : out);
        } catch (RuntimeException e) {
            reply(ex, 200, fail("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static JsonObject dispatch(String endpoint, JsonObject in) {
        switch (endpoint) {
            case "login.php": {
                Map<String, String> u = USERS.get(str(in, "mail"));
                if (u == null || !u.get("password").equals(str(in, "password"))) {
                    return fail("Invalid mail or password");
                }
                return ok(userItem(u));
            }
            case "register_user.php": {
                String mail = str(in, "mail"), name = str(in, "name"), password = str(in, "password");
                if (mail.isEmpty() || name.isEmpty() || password.isEmpty()) {
                    return fail("Some fields are empty");
                }
                if (USERS.containsKey(mail)) {
                    return fail("Mail already registered");
                }
                int uid = USERS.values().stream().mapToInt(u -> Integer.parseInt(u.get("uid"))).max().orElse(0);
                Map<String, String> u = user(String.valueOf(uid + 1), name, password);
                USERS.put(mail, u);
                return ok(userItem(u));
            }
            case "get_menu.php":
                return ok(categories.deepCopy());
            case "get_news_list.php":
                return newsList(str(in, "tid"), num(str(in, "page"), 1), num(str(in, "per_page"), 10));
            case "get_article_detail.php": {
                int i = indexOf(str(in, "nid"));
                if (i < 0) {
                    return fail("Article not found");
                }
                JsonArray data = new JsonArray();
                data.add(detail(articles.get(i)));
                if (i + 1 < articles.size()) {
                    data.add(detail(articles.get(i + 1)));
                }
                return ok(data);
            }
            case "get_comment.php": {
                List<JsonObject> list = COMMENTS.get(str(in, "nid"));
                if (list == null) {
                    return fail("Article not found");
                }
                List<JsonObject> newest = new ArrayList<>(list);
                Collections.reverse(newest);
                return ok(page(newest, num(str(in, "page"), 1), 10));
            }
            case "add_comment.php": {
                String nid = str(in, "nid"), text = str(in, "comment_body_value");
                List<JsonObject> list = COMMENTS.get(nid);
                Map<String, String> u = userById(str(in, "userId"));
                if (text.isEmpty()) {
                    return fail("Comment is empty");
                } else if (list == null) {
                    return fail("Article not found");
                } else if (u == null) {
                    return fail("Unknown user");
                }
                String name = str(in, "name").isEmpty() ? u.get("name") : str(in, "name");
                list.add(obj("name", name, "comment_body_value", text,
                        "created", String.valueOf(System.currentTimeMillis() / 1000)));
                return ok(obj("total_num_comment", String.valueOf(list.size())));
            }
            case "device_reg.php": {
                String token = str(in, "devicetoken");
                if (token.isEmpty()) {
                    return fail("No device token");
                }
                DEVICES.put(token, str(in, "deviceid"));
                return ok(new JsonArray());
            }
            case "delete_device_reg.php":
                return DEVICES.remove(str(in, "devicetoken")) != null ? ok(new JsonArray()) : fail("Device not registered");
            default:
                return null;
        }
    }

    private static JsonObject newsList(String tid, int pageNo, int perPage) {
        String type = "";
        for (JsonElement c : categories) {
            if (str(c.getAsJsonObject(), "tid").equals(tid)) {
                type = str(c.getAsJsonObject(), "type");
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : articles) {
            String own = str(a, "tid");
            boolean match = type.equals("video") ? !str(a, "video_url").isEmpty()
                    : tid.isEmpty() || own.equals(tid) || tid.equals(PARENT.get(own));
            if (match) {
                JsonArray images = a.getAsJsonArray("large_image");
                items.add(obj("nid", str(a, "nid"), "title", str(a, "title"), "created", str(a, "created"),
                        "url", str(a, "url"), "large_image", images.isEmpty() ? "" : images.get(0).getAsString(),
                        "video_image", str(a, "video_image"), "video_url", str(a, "video_url")));
            }
        }
        return ok(page(items, pageNo, perPage));
    }

    private static JsonObject detail(JsonObject a) {
        JsonObject d = obj("nid", str(a, "nid"), "title", str(a, "title"), "long_title", str(a, "long_title"),
                "body_value", str(a, "body_value"), "created", str(a, "created"), "name", str(a, "name"),
                "total_num_comment", String.valueOf(COMMENTS.get(str(a, "nid")).size()));
        d.add("large_image", a.getAsJsonArray("large_image").deepCopy());
        return d;
    }

    private static JsonArray page(List<JsonObject> items, int pageNo, int perPage) {
        JsonArray data = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * perPage);
        for (int i = from; i < Math.min(items.size(), from + perPage); i++) {
            data.add(items.get(i));
        }
        return data;
    }

    private static int indexOf(String nid) {
        for (int i = 0; i < articles.size(); i++) {
            if (str(articles.get(i), "nid").equals(nid)) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, String> userById(String uid) {
        return USERS.values().stream().filter(u -> u.get("uid").equals(uid)).findFirst().orElse(null);
    }

    private static Map<String, String> user(String uid, String name, String password) {
        return Map.of("uid", uid, "name", name, "password", password);
    }

    private static JsonObject userItem(Map<String, String> u) {
        return obj("uid", u.get("uid"), "name", u.get("name"));
    }

    // Small JSON helpers
    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    // status 1; a single object is wrapped in a one-item array
    private static JsonObject ok(JsonElement data) {
        JsonArray list = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
        if (!data.isJsonArray()) {
            list.add(data);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", list);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("status_message", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // Value of a parameter in a form body or query string, or null
    private static String param(String encoded, String name) {
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // A solid placeholder image whose colour comes from the name
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0x7f7f7f | 0x404040));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
