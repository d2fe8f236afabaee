// Stands in for the app's API server: answers its routes (DESIGN.md section 5) from data.json on a loopback port.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ApiStubServer {

    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject data;
    private volatile String version;

    private ApiStubServer(HttpServer server) throws IOException {
        this.server = server;
        try (Reader reader = new InputStreamReader(
                ApiStubServer.class.getResourceAsStream("/apistub/data.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        version = data.get("version").getAsString();
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ApiStubServer start(int port) {
        try {
            ApiStubServer stub = new ApiStubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The version name app/version answers. */
    public void setVersion(String version) {
        this.version = version;
    }

    public static void main(String[] args) {
        ApiStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + stub.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject answer;
        try {
            answer = answer(params(exchange.getRequestURI().getRawQuery()));
        } catch (IllegalArgumentException e) {
            answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("msg", e.getMessage());
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Checks the sign over the raw query values and returns the decoded parameters. */
    private static Map<String, String> params(String query) {
        Map<String, String> raw = new TreeMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                raw.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        String sign = raw.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : raw.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (sign == null || !sign.equals(md5(text.toString()))) {
            throw new IllegalArgumentException("bad sign");
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : raw.entrySet()) {
            params.put(entry.getKey(), URLDecoder.decode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String md5(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject answer(Map<String, String> p) {
        String base = baseUrl();
        long now = System.currentTimeMillis() / 1000;
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        String route = String.valueOf(p.get("r"));
        switch (route) {
            case "ddq/every": {
                String rob = String.valueOf(p.get("rob"));
                if (!rob.equals("1") && !rob.equals("2")) {
                    throw new IllegalArgumentException("bad rob");
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if ((g.get("offset").getAsInt() <= 0) == rob.equals("1")) {
                        list.add(g);
                    }
                }
                list.sort(Comparator.comparingInt(g -> g.get("offset").getAsInt()));
                answer.add("data", goods(list, base, now));
                JsonArray banners = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("banners")) {
                    JsonObject banner = new JsonObject();
                    banner.addProperty("pic", base + "img/" + str(e, "id") + ".png");
                    banner.addProperty("url", base + "goods/" + str(e, "goods") + ".html");
                    banners.add(banner);
                }
                answer.add("banner", banners);
                return answer;
            }
            case "ddq/miu": {
                String id = p.get("id");
                if (id == null || find(id) == null) {
                    throw new IllegalArgumentException("bad id");
                }
                answer.add("data", url(base + "goods/" + id + ".html"));
                return answer;
            }
            case "editor/say":
                answer.add("data", url(base + "editor/say.html"));
                return answer;
            case "goods/list":
                answer.add("data", goods(list(p), base, now));
                return answer;
            case "ddq/rounds":
                answer.add("data", data.get("rounds"));
                return answer;
            case "index/tabs":
                answer.add("data", data.get("categories"));
                return answer;
            case "index/title": {
                JsonObject title = new JsonObject();
                title.addProperty("logo", base + "img/logo.png");
                title.addProperty("hot_word", data.get("hot_word").getAsString());
                title.addProperty("float_pic", base + "img/float.png");
                title.addProperty("float_url", base + "ad.html");
                answer.add("data", title);
                return answer;
            }
            case "app/version": {
                JsonObject v = new JsonObject();
                v.addProperty("version_name", version);
                v.addProperty("download_url", base + "app.apk");
                answer.add("data", v);
                return answer;
            }
            default:
                throw new IllegalArgumentException("unknown r: " + route);
        }
    }

    /** goods/list: filters by round, type, cid and nine, sorts, then cuts out the page. */
    private List<JsonObject> list(Map<String, String> p) {
        String nineCid = null;
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (str(c, "title").equals(p.get("nine"))) {
                nineCid = str(c, "cid");
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (matches(g, "round", p.get("round")) && matches(g, "activity_type", p.get("type"))
                    && matches(g, "cid", p.get("cid"))
                    && (p.get("nine") == null || (str(g, "cid").equals(nineCid) && num(g, "sale_price") <= 9.9))) {
                list.add(g);
            }
        }
        switch (p.getOrDefault("sort", "0")) {
            case "0":
                break;
            case "1":
                list.sort(Comparator.comparingDouble(g -> -num(g, "item_sold_num")));
                break;
            case "2":
                list.sort(Comparator.comparingDouble(g -> num(g, "sale_price")));
                break;
            case "3":
                list.sort(Comparator.comparingInt(g -> -g.get("offset").getAsInt()));
                break;
            default:
                throw new IllegalArgumentException("bad sort");
        }
        int page;
        try {
            page = Integer.parseInt(p.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            throw new IllegalArgumentException("bad page");
        }
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /** The goods as the app sees them: no cid/round/offset, with pic_url, start_time and server_time. */
    private static JsonArray goods(List<JsonObject> list, String base, long now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray array = new JsonArray();
        for (JsonObject g : list) {
            JsonObject o = g.deepCopy();
            o.remove("cid");
            o.remove("round");
            o.remove("offset");
            o.addProperty("pic_url", base + "img/" + str(g, "id") + ".png");
            o.addProperty("start_time", format.format(new Date((now + g.get("offset").getAsLong() * 60) * 1000)));
            o.addProperty("server_time", now);
            array.add(o);
        }
        return array;
    }

    private JsonObject find(String id) {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (str(e, "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject url(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return o;
    }

    private static boolean matches(JsonObject g, String key, String value) {
        return value == null || str(g, key).equals(value);
    }

    private static String str(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    private static double num(JsonObject g, String key) {
        return Double.parseDouble(str(g, key));
    }
}
