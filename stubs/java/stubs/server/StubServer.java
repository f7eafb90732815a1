/*
 * Stand-in for the deals API server (stubs/, not the app's code): the server the app's REST
 * clients talk to can't be had here, so this small in-memory server answers the calls the app
 * makes (legacy REST under rest_api/v2/ and the Retrofit calls), on plain http on 127.0.0.1 and a
 * free port. It starts from seed.json beside this file and keeps all changes in memory: log-in and
 * sign-up hand out an OAuth token and secret, calls that need a user look the request's
 * oauth_token up, votes move a deal's temperature, posts are listed afterwards, deletes remove.
 * Legacy answers are {"data": …} with a content type of exactly application/json, Retrofit answers
 * carry "data" and "messages", analytics reports get 204. Errors are {"messages":[{code,message}]}.
 */
package stubs.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServer {
    /** Values for {@link #gate}: every call is answered 401/4010 (obsolete app version), 503 (maintenance) or 503/5030 (emergency mode). */
    public static final int OBSOLETE = 4010, MAINTENANCE = 503, EMERGENCY = 5030;
    /** Set by a test to have the server answer every call with that gate; 0 answers normally. */
    public static volatile int gate;
    /** The analytics event reports received (event, ocular_context, time, thread_id, …), in order. */
    public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    static final String SEED = "stubs/java/stubs/server/seed.json";
    static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");
    static final Set<String> TIMES = new HashSet<>(Arrays.asList("submitted", "hot_date", "posted", "created", "sent", "joined", "updated", "display_date", "featured", "earned"));
    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    /** A 1x1 PNG, the picture served for smileys and uploaded images. */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private static HttpServer server;
    private static String baseUrl;
    static Db db;

    private StubServer() {
    }

    /** Starts the server (once) on a free loopback port and returns its API base URL, ending in "/rest_api/v2/". */
    public static synchronized String start() {
        if (server == null) {
            try {
                db = new Db(seed());
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/rest_api/v2/";
            } catch (Exception e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
        }
        return baseUrl;
    }

    /** Stops the server; the next start() begins again from the seed data. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            gate = 0;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> seed() throws Exception {
        String text = null;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (text == null) {
            Path p = Paths.get(SEED);
            // From target/classes or target/test-classes back to the checkout.
            if (!Files.exists(p)) p = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("../..").resolve(SEED).normalize();
            text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        }
        return (Map<String, Object>) norm(JSON.fromJson(text));
    }

    /** Whole numbers read as doubles become longs; seed times of 0 or less count back from now. */
    @SuppressWarnings("unchecked")
    static Object norm(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return ((Double) o).longValue();
        if (o instanceof List) return ((List<Object>) o).stream().map(StubServer::norm).collect(Collectors.toCollection(ArrayList::new));
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<String, Object>) o).forEach((k, v) -> {
                Object n = norm(v);
                m.put(k, TIMES.contains(k) && n instanceof Long && (Long) n <= 0 ? Db.now() + (Long) n : n);
            });
            return m;
        }
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    /** An error answer: HTTP status, the API's error code and message. */
    static final class Fail extends RuntimeException {
        final int status, code;
        final Map<String, Object> validation;

        Fail(int status, int code, String message) {
            this(status, code, message, null);
        }

        Fail(int status, int code, String message, Map<String, Object> validation) {
            super(message);
            this.status = status;
            this.code = code;
            this.validation = validation;
        }
    }

    /** One request: method, path segments after rest_api/v2, query and form fields, uploaded files, the signed-in user. */
    static final class Req {
        String method, path, body;
        String[] p;
        final Map<String, String> q = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Map<String, Object> user, additional, cursors;
        final Map<String, String> headers = new HashMap<>();
        String hardwareId, counters;
        boolean prevNext, configHash, mascotcard;

        String get(String k) {
            return q.get(k);
        }

        String get(String k, String def) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        long num(String k, long def) {
            String v = q.get(k);
            try {
                return v == null || v.isEmpty() ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean flag(String k) {
            return "true".equals(q.get(k)) || "1".equals(q.get(k));
        }

        long id(int i) {
            try {
                return Long.parseLong(p[i]);
            } catch (RuntimeException e) {
                throw new Fail(404, 404, "Not found.");
            }
        }

        boolean is(String m, String pattern) {
            if (!method.equals(m)) return false;
            String[] s = pattern.split("/");
            if (s.length != p.length) return false;
            for (int i = 0; i < s.length; i++) if (!s[i].equals("*") && !s[i].equals(p[i])) return false;
            return true;
        }

        /** The signed-in user, or the answer the app takes as "log in first" (401, code 20042). */
        Map<String, Object> me() {
            if (user == null) throw new Fail(401, 20042, "You must be logged in to do this.");
            return user;
        }

        long uid() {
            return user == null ? -1 : (Long) user.get("user_id");
        }
    }

    static void handle(HttpExchange ex) {
        try {
            Req r = read(ex);
            if (r.path.startsWith("assets/") || r.path.startsWith("images/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            boolean retrofit = r.path.equals("sign-up-or-login") || r.path.startsWith("lorlaza") || r.path.startsWith("search/suggestions")
                    || r.path.startsWith("analytics-event-report") || r.is("POST", "device");
            try {
                if (gate == OBSOLETE) throw new Fail(401, 4010, "This version of the app is obsolete.");
                if (gate == MAINTENANCE) throw new Fail(503, 0, "Maintenance in progress.");
                if (gate == EMERGENCY) throw new Fail(503, 5030, "Emergency mode is enabled.");
                Object data;
                synchronized (db) {
                    data = db.route(r);
                    db.counters(r);
                }
                r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
                if (data == null) {
                    send(ex, 204, null, null);
                    return;
                }
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("data", data);
                if (r.additional != null) env.put("additional_data", r.additional);
                if (r.cursors != null) env.put("cursors", r.cursors);
                if (retrofit) env.put("messages", new ArrayList<>());
                json(ex, 200, env);
            } catch (Fail f) {
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("messages", Collections.singletonList(Db.m("code", f.code, "message", f.getMessage())));
                if (f.validation != null) env.put("validation", f.validation);
                json(ex, f.status, env);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                json(ex, 500, Db.m("messages", Collections.singletonList(Db.m("code", 0, "message", String.valueOf(e)))));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static void json(HttpExchange ex, int status, Object body) throws Exception {
        send(ex, status, "application/json", JSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Req read(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        int api = path.indexOf("/rest_api/v2/");
        path = api >= 0 ? path.substring(api + 13) : path.replaceFirst("^/+", "");
        r.path = path.replaceAll("/+$", "");
        r.p = Arrays.stream(r.path.split("/")).map(StubServer::decode).toArray(String[]::new);
        form(r.q, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(r, body, type.substring(type.indexOf("boundary=") + 9));
        else if (body.length > 0) {
            r.body = new String(body, StandardCharsets.UTF_8);
            if (!r.body.startsWith("[") && !r.body.startsWith("{")) form(r.q, r.body);
        }
        r.counters = ex.getRequestHeaders().getFirst("Pepper-Include-Counters");
        r.prevNext = ex.getRequestHeaders().containsKey("Pepper-Include-Prev-And-Next-Ids");
        r.configHash = ex.getRequestHeaders().containsKey("Pepper-Include-Configuration-Hash");
        r.mascotcard = "true".equals(ex.getRequestHeaders().getFirst("Pepper-Include-Mascotcard"));
        r.hardwareId = Optional.ofNullable(r.get("hardware_id")).orElse(ex.getRequestHeaders().getFirst("Pepper-Hardware-Id"));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = auth == null ? null : OAUTH_TOKEN.matcher(auth);
        if (m != null && m.find()) r.user = db.tokens.get(decode(m.group(1)));
        return r;
    }

    static void form(Map<String, String> into, String s) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), content = part.substring(head + 4).replaceFirst("\r\n$", "");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) r.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            else r.q.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- data

    /** The server's state and its answers. */
    @SuppressWarnings("unchecked")
    static final class Db {
        final Map<String, Map<Long, Map<String, Object>>> t = new HashMap<>();
        final Map<String, Map<String, Object>> tokens = new HashMap<>();
        final Map<String, Object> seed;
        long nextId = 1000;

        static long now() {
            return System.currentTimeMillis() / 1000;
        }

        static Map<String, Object> m(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
            return m;
        }

        Db(Map<String, Object> seed) {
            this.seed = seed;
            String[][] tables = {{"users", "user_id"}, {"groups", "group_id"}, {"merchants", "merchant_id"}, {"events", "event_id"},
                    {"badges", "badge_id"}, {"threads", "thread_id"}, {"comments", "comment_id"}, {"updates", "thread_update_id"},
                    {"infos", "additional_info_id"}, {"conversations", "conversation_id"}, {"messages", "pm_message_id"},
                    {"activities", "activity_id"}, {"keywords", "keyword_id"}};
            for (String[] tb : tables) {
                Map<Long, Map<String, Object>> rows = new LinkedHashMap<>();
                for (Object o : (List<Object>) seed.getOrDefault(tb[0], new ArrayList<>())) {
                    Map<String, Object> row = (Map<String, Object>) o;
                    rows.put((Long) row.get(tb[1]), row);
                }
                t.put(tb[0], rows);
            }
            for (Map<String, Object> th : t.get("threads").values()) {
                th.putIfAbsent("updated", th.get("submitted"));
                th.putIfAbsent("_votes", new HashMap<Long, Long>());
                if (l(th.get("temperature_rating")) >= 100) th.putIfAbsent("hot_date", th.get("submitted"));
            }
            for (Map<String, Object> u : t.get("users").values()) u.putIfAbsent("status", "activated");
        }

        /** A live row (not deleted) or a 404 with the code the syncs read as "gone". */
        Map<String, Object> row(String table, long id) {
            Map<String, Object> row = t.get(table).get(id);
            if (row == null || row.containsKey("_deleted")) throw new Fail(404, 20005, "Not found.");
            return row;
        }

        Map<String, Object> add(String table, String key, Map<String, Object> row) {
            long id = ++nextId;
            row.put(key, id);
            t.get(table).put(id, row);
            return row;
        }

        Collection<Map<String, Object>> live(String table) {
            return t.get(table).values().stream().filter(r -> !r.containsKey("_deleted")).collect(Collectors.toList());
        }

        static long l(Object o) {
            return o == null ? 0 : o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString());
        }

        /** A row's own map under key (its likes, follows, saved deals, settings …), made on first use. */
        static <K, V> Map<K, V> rel(Map<String, Object> row, String key) {
            return (Map<K, V>) row.computeIfAbsent(key, k -> new LinkedHashMap<K, V>());
        }

        static Object parse(String json) {
            try {
                return norm(JSON.fromJson(json));
            } catch (Exception e) {
                throw new Fail(400, 3, "Not JSON: " + json);
            }
        }

        // ------------------------------------------------------------ views

        Map<String, Object> user(Map<String, Object> u, Req r) {
            Map<String, Object> o = pub(u);
            long id = (Long) u.get("user_id");
            o.put("followed", r.user != null && rel(r.user, "_following").containsKey(id));
            o.put("ignored", r.user != null && rel(r.user, "_ignored").containsKey(id));
            boolean self = r.uid() == id;
            o.put("followable", !self);
            o.put("can_ignore", !self);
            o.put("messagable", !self);
            o.put("can_message", true);
            o.put("can_access_inbox", true);
            o.put("can_change_email", true);
            o.put("can_change_password", true);
            o.put("allow_to_be_followed", true);
            o.remove("user_badges");
            if (!self) o.remove("email");
            List<Map<String, Object>> threads = live("threads").stream().filter(t -> l(t.get("user_id")) == id).collect(Collectors.toList());
            long comments = live("comments").stream().filter(c -> l(c.get("user_id")) == id).count();
            long likes = live("comments").stream().filter(c -> l(c.get("user_id")) == id).mapToLong(c -> rel(c, "_likes").size()).sum();
            long followers = live("users").stream().filter(f -> rel(f, "_following").containsKey(id)).count();
            List<Map<String, Object>> deals = threads.stream().filter(t -> l(t.get("type_id")) <= 2).collect(Collectors.toList());
            o.put("threads", threads.size());
            o.put("active_threads", threads.stream().filter(t -> !Boolean.TRUE.equals(t.get("expired"))).count());
            o.put("comment_count", comments);
            o.put("likes_received", likes);
            if ("true".equals(r.get("include_stats")) || self) {
                o.put("statistics", m("like_count", likes, "deal_count", deals.size(), "follower_count", followers,
                        "hottest_deal_temp", deals.stream().mapToLong(t -> l(t.get("temperature_rating"))).max().orElse(0),
                        "average_deal_temp", deals.stream().mapToLong(t -> l(t.get("temperature_rating"))).average().orElse(0),
                        "number_of_discussions", threads.size() - deals.size(), "totalDealComments", comments,
                        "comments_on_discussions", 0, "percentage_of_hot_deals",
                        deals.isEmpty() ? 0.0 : 100.0 * deals.stream().filter(t -> l(t.get("temperature_rating")) >= 100).count() / deals.size(),
                        "comment_count", comments));
            }
            return o;
        }

        /** A user with the token and secret of a fresh log-in. */
        Map<String, Object> login(Map<String, Object> u, Req r) {
            String token = UUID.randomUUID().toString().replace("-", ""), secret = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u);
            r.user = u;
            Map<String, Object> o = user(u, r);
            o.put("access_token", m("token", token, "secret", secret));
            return o;
        }

        Map<String, Object> thread(Map<String, Object> th, Req r) {
            Map<String, Object> o = pub(th);
            long id = (Long) th.get("thread_id"), temp = l(th.get("temperature_rating"));
            o.put("type", th.get("type_id"));
            o.putIfAbsent("deal_uri", "https://www.deals.example/" + (l(th.get("type_id")) >= 3 ? "discussions/" : "deals/") + id);
            Map<String, Object> poster = t.get("users").get(l(th.get("user_id")));
            if (poster != null) o.put("poster", user(poster, r));
            Map<String, Object> group = t.get("groups").get(l(th.get("group_id")));
            if (group != null) {
                o.put("main_group", group(group));
                o.put("groups", Collections.singletonList(group(group)));
                o.put("group_ids", Collections.singletonList(group.get("group_id")));
                o.put("group_count", 1);
            }
            Map<String, Object> merchant = t.get("merchants").get(l(th.get("merchant_id")));
            if (merchant != null) o.put("merchant", merchant(merchant));
            Map<String, Object> event = t.get("events").get(l(th.get("event_id")));
            o.put("events", event == null ? new ArrayList<>() : Collections.singletonList(m("event_id", event.get("event_id"))));
            List<Map<String, Object>> comments = comments(id);
            o.put("comment_count", comments.size());
            if (!comments.isEmpty()) o.put("last_commented", comments.get(comments.size() - 1).get("posted"));
            o.put("temperature_level", temp >= 1000 ? "Hot3" : temp >= 300 ? "Hot2" : temp >= 100 ? "Hot1" : temp < 0 ? "Cold1" : "Warm");
            o.put("is_hot", temp >= 100);
            o.put("is_super_hot", temp >= 1000);
            o.putIfAbsent("expired", false);
            o.putIfAbsent("status", "activated");
            long uid = r.uid();
            o.put("previous_vote", ((Map<Long, Long>) th.get("_votes")).getOrDefault(uid, 0L));
            o.put("can_vote", uid >= 0 && uid != l(th.get("user_id")));
            o.put("editable", uid == l(th.get("user_id")));
            o.put("can_toggle_expiry", uid == l(th.get("user_id")));
            o.put("can_add_info", uid >= 0);
            o.put("can_add_update", uid == l(th.get("user_id")));
            o.put("can_report_spam", uid >= 0);
            o.put("can_report_other", uid >= 0);
            o.put("can_report_expired", uid >= 0);
            o.put("subscribable", uid >= 0);
            Long saved = r.user == null ? null : Db.<Long, Long>rel(r.user, "_saved").get(id);
            o.put("saved", saved != null);
            if (saved != null) o.put("saved_at", saved);
            o.put("subscribed", r.user != null && rel(r.user, "_subscribed").containsKey(id));
            o.put("reported_spam", ((List<Object>) th.getOrDefault("_reports", new ArrayList<>())).contains(uid));
            List<Map<String, Object>> updates = live("updates").stream().filter(u -> l(u.get("thread_id")) == id).collect(Collectors.toList());
            o.put("thread_update_count", updates.size());
            if (!updates.isEmpty()) o.put("thread_update_summary", m("first_thread_update", pub(updates.get(0)), "thread_update_count", updates.size()));
            o.put("additional_info", live("infos").stream().filter(i -> l(i.get("thread_id")) == id).map(i -> info(i, r)).collect(Collectors.toList()));
            o.put("top_comment_count", comments.stream().filter(c -> !rel(c, "_likes").isEmpty()).count());
            return o;
        }

        Map<String, Object> group(Map<String, Object> g) {
            Map<String, Object> o = pub(g);
            long id = (Long) g.get("group_id");
            List<Map<String, Object>> threads = live("threads").stream().filter(t -> l(t.get("group_id")) == id).collect(Collectors.toList());
            o.put("statistics", m("thread_count", threads.size(), "active_deal_count", threads.stream().filter(t -> l(t.get("type_id")) == 1).count(),
                    "active_voucher_count", threads.stream().filter(t -> l(t.get("type_id")) == 2).count(),
                    "comment_count", live("comments").stream().filter(c -> threads.stream().anyMatch(t -> t.get("thread_id").equals(c.get("thread_id")))).count()));
            return o;
        }

        Map<String, Object> merchant(Map<String, Object> mc) {
            Map<String, Object> o = pub(mc);
            long id = (Long) mc.get("merchant_id");
            List<Map<String, Object>> threads = live("threads").stream().filter(t -> l(t.get("merchant_id")) == id).collect(Collectors.toList());
            Predicate<Map<String, Object>> hot = t -> l(t.get("temperature_rating")) >= 100;
            o.put("statistics", m("active_thread_count", threads.size(), "hot_threads_count", threads.stream().filter(hot).count(),
                    "active_deal_count", threads.stream().filter(t -> l(t.get("type_id")) == 1).count(),
                    "active_voucher_count", threads.stream().filter(t -> l(t.get("type_id")) == 2).count(),
                    "hot_deals_count", threads.stream().filter(hot).filter(t -> l(t.get("type_id")) == 1).count(),
                    "hot_vouchers_count", threads.stream().filter(hot).filter(t -> l(t.get("type_id")) == 2).count()));
            return o;
        }

        Map<String, Object> event(Map<String, Object> ev) {
            Map<String, Object> o = pub(ev);
            long id = (Long) ev.get("event_id");
            o.put("statistics", m("active_thread_count", live("threads").stream().filter(t -> l(t.get("event_id")) == id).count(),
                    "merchants_count", live("threads").stream().filter(t -> l(t.get("event_id")) == id).map(t -> t.get("merchant_id")).distinct().count()));
            return o;
        }

        Map<String, Object> comment(Map<String, Object> c, Req r, boolean withThread) {
            Map<String, Object> o = pub(c);
            Map<Long, Long> likes = rel(c, "_likes");
            o.put("content_unformatted", c.get("content"));
            o.put("likes", likes.size());
            o.put("liked", likes.containsKey(r.uid()));
            o.put("can_like", r.user != null && r.uid() != l(c.get("user_id")));
            o.put("editable", r.uid() == l(c.get("user_id")));
            o.put("can_report_spam", r.user != null);
            o.put("can_report_other", r.user != null);
            o.put("reported_spam", ((List<Object>) c.getOrDefault("_reports", new ArrayList<>())).contains(r.uid()));
            o.put("status", "active");
            o.putIfAbsent("permalink", "https://www.deals.example/comment/" + c.get("comment_id"));
            Map<String, Object> poster = t.get("users").get(l(c.get("user_id")));
            if (poster != null) o.put("poster", user(poster, r));
            if (withThread) o.put("thread", thread(row("threads", l(c.get("thread_id"))), r));
            return o;
        }

        Map<String, Object> info(Map<String, Object> i, Req r) {
            Map<String, Object> o = pub(i);
            Map<Long, Long> likes = rel(i, "_likes");
            o.put("likes", likes.size());
            o.put("liked", likes.containsKey(r.uid()));
            o.put("can_like", r.user != null);
            o.put("can_edit", r.uid() == l(i.get("user_id")));
            o.put("status", "active");
            o.put("active", true);
            Map<String, Object> poster = t.get("users").get(l(i.get("user_id")));
            if (poster != null) o.put("poster", user(poster, r));
            return o;
        }

        Map<String, Object> conversation(Map<String, Object> c, Req r) {
            long id = (Long) c.get("conversation_id");
            List<Map<String, Object>> msgs = messages(id);
            Map<String, Object> last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
            Map<String, Object> other = t.get("users").get(((List<Long>) c.get("users")).stream().filter(u -> u != r.uid()).findFirst().orElse(r.uid()));
            return m("conversation_id", id, "count", msgs.size(), "updated", last == null ? c.get("updated") : last.get("sent"),
                    "read", msgs.stream().noneMatch(x -> l(x.get("recipient_id")) == r.uid() && !Boolean.TRUE.equals(x.get("read"))),
                    "infraction", false, "can_reply", true, "with", other == null ? null : user(other, r),
                    "recent_message", last == null ? null : message(last, r, false));
        }

        Map<String, Object> message(Map<String, Object> x, Req r, boolean withConversation) {
            Map<String, Object> o = m("pm_message_id", x.get("pm_message_id"), "conversation_id", x.get("conversation_id"),
                    "read", Boolean.TRUE.equals(x.get("read")), "sent", x.get("sent"), "infraction", false, "can_reply", true,
                    "sender", user(t.get("users").get(l(x.get("sender_id"))), r), "recipient", user(t.get("users").get(l(x.get("recipient_id"))), r),
                    "message_html", x.get("content"));
            if (withConversation) o.put("conversation", conversation(row("conversations", l(x.get("conversation_id"))), r));
            return o;
        }

        Map<String, Object> activity(Map<String, Object> a, Req r) {
            Map<String, Object> o = pub(a);
            Map<String, Object> info = m("line1", a.get("line1"), "line2", a.get("line2"));
            Map<String, Object> th = t.get("threads").get(l(a.get("thread_id")));
            if (th != null) info.put("thread", thread(th, r));
            Map<String, Object> badge = t.get("badges").get(l(a.get("badge_id")));
            if (badge != null) info.put("badge", pub(badge));
            o.put("display_information", info);
            o.put("read", Boolean.TRUE.equals(a.get("read")));
            o.remove("line1");
            o.remove("line2");
            return o;
        }

        /** A keyword alert; subscribed_configuration only when this device or user holds it. */
        Map<String, Object> keyword(String label, Map<String, Object> sub) {
            Map<String, Object> o = m("keyword_hash", label.toLowerCase(Locale.ROOT), "label", label, "subscribed", sub != null,
                    "suggested_configuration", m("label", label, "temperature", 0, "instant_email", false));
            if (sub != null) o.put("subscribed_configuration", m("keyword_id", sub.get("keyword_id"), "label", sub.get("label"),
                    "temperature", l(sub.get("temperature")), "instant_email", Boolean.TRUE.equals(sub.get("instant_email"))));
            return o;
        }

        /** Copies the fields meant for the app (internal ones start with "_" or are the password). */
        static Map<String, Object> pub(Map<String, Object> row) {
            Map<String, Object> o = new LinkedHashMap<>();
            row.forEach((k, v) -> {
                if (!k.startsWith("_") && !k.equals("password")) o.put(k, v);
            });
            return o;
        }

        List<Map<String, Object>> comments(long threadId) {
            return live("comments").stream().filter(c -> l(c.get("thread_id")) == threadId)
                    .sorted(Comparator.comparingLong(c -> l(c.get("posted")))).collect(Collectors.toList());
        }

        List<Map<String, Object>> messages(long conversationId) {
            return live("messages").stream().filter(x -> l(x.get("conversation_id")) == conversationId)
                    .sorted(Comparator.comparingLong(x -> l(x.get("sent")))).collect(Collectors.toList());
        }

        String owner(Req r) {
            return r.user != null ? "u" + r.uid() : "h" + r.hardwareId;
        }

        List<Map<String, Object>> subscriptions(Req r) {
            String owner = owner(r);
            return live("keywords").stream().filter(k -> owner.equals(k.get("owner"))).collect(Collectors.toList());
        }

        void notify(long userId, long type, String line1, String line2, Object threadId, Req r) {
            if (userId != r.uid() && t.get("users").containsKey(userId)) {
                add("activities", "activity_id", m("user_id", userId, "activity_type_id", type, "display_type", threadId == null ? "2_lines" : "2_lines_and_a_thread_variant_1",
                        "created", now(), "read", false, "line1", line1, "line2", line2, "thread_id", threadId));
            }
        }

        // ------------------------------------------------------------ lists

        /**
         * Newest first by the list's time field, within the after / not_after / before bounds
         * (seconds), one page of "limit" (page counts from 1); the next cursor is "time|id" of the
         * last item when more follow.
         */
        List<Object> page(List<Map<String, Object>> rows, String time, String key, Req r, java.util.function.Function<Map<String, Object>, Object> view) {
            long after = r.num("after", r.num("created_after", Long.MIN_VALUE)), notAfter = r.num("not_after", Long.MAX_VALUE);
            long before = r.num("before", r.num("created_before", Long.MAX_VALUE)), notBefore = r.num("not_before", Long.MIN_VALUE);
            List<Map<String, Object>> in = rows.stream().filter(x -> l(x.get(time)) >= after && l(x.get(time)) <= notAfter && l(x.get(time)) < before && l(x.get(time)) >= notBefore)
                    .sorted(Comparator.comparingLong((Map<String, Object> x) -> l(x.get(time))).reversed()).collect(Collectors.toList());
            int limit = (int) r.num("limit", 25), from = (int) Math.max(0, (r.num("page", 1) - 1) * limit);
            List<Map<String, Object>> out = in.subList(Math.min(from, in.size()), Math.min(from + limit, in.size()));
            prevNext(r, in, out, key);
            if (!out.isEmpty()) {
                Map<String, Object> first = out.get(0), last = out.get(out.size() - 1);
                r.cursors = m("previous", m("before", l(first.get(time)) + "|" + first.get(key)));
                if (from + limit < in.size()) r.cursors.put("next", m("after", l(last.get(time)) + "|" + last.get(key)));
            }
            return out.stream().map(view).collect(Collectors.toList());
        }

        /**
         * The activities', conversations' and messages' syncs send not_after as the oldest time to
         * include and after as the time that the rows come before: the not_before / before bounds.
         */
        static void newestFirst(Req r) {
            if (r.q.containsKey("after")) r.q.put("before", r.q.remove("after"));
            if (r.q.containsKey("not_after")) r.q.put("not_before", r.q.remove("not_after"));
        }

        /** Pepper-Prev-Id / Pepper-Next-Id: the items just before and after a page, when the app asks for them. */
        static void prevNext(Req r, List<Map<String, Object>> all, List<Map<String, Object>> out, String key) {
            if (!r.prevNext || out.isEmpty()) return;
            int first = all.indexOf(out.get(0)), last = all.indexOf(out.get(out.size() - 1));
            if (first > 0) r.headers.put("Pepper-Prev-Id", String.valueOf(all.get(first - 1).get(key)));
            if (last >= 0 && last < all.size() - 1) r.headers.put("Pepper-Next-Id", String.valueOf(all.get(last + 1).get(key)));
        }

        /** The unread counts and the configuration hash the app asks for in request headers. */
        void counters(Req r) {
            if (r.configHash) r.headers.put("Pepper-Configuration-Hash", configHash());
            // The mascot card hides in the list the seed names: a signed-in user who asks for it there wins it once.
            Map<String, Object> card = (Map<String, Object>) seed.get("mascotcard");
            if (r.mascotcard && r.user != null && card != null && String.valueOf(card.get("hidden_in")).equals(r.get("order_by"))
                    && Db.<Long, Long>rel(r.user, "_prizes").isEmpty()) {
                long prize = ++nextId;
                Db.<Long, Long>rel(r.user, "_prizes").put(prize, 0L);
                r.headers.put("Pepper-Mascotcard-Id", String.valueOf(prize));
            }
            if (r.counters == null) return;
            long uid = r.uid();
            if (r.counters.contains("unread_alerts") && uid >= 0)
                r.headers.put("Pepper-Unread-Alert-Count", String.valueOf(live("activities").stream().filter(a -> l(a.get("user_id")) == uid && !Boolean.TRUE.equals(a.get("read"))).count()));
            if (r.counters.contains("unseen_messages") && uid >= 0)
                r.headers.put("Pepper-Unseen-Message-Count", String.valueOf(live("messages").stream().filter(x -> l(x.get("recipient_id")) == uid && !Boolean.TRUE.equals(x.get("read"))).count()));
            if (r.counters.contains("unread_lorlaza_newsletters")) {
                long since = Db.<String, Long>rel(seed, "_lorlaza_read").getOrDefault(owner(r), 0L);
                r.headers.put("Pepper-Unread-Lorlaza-Newsletter-Count", String.valueOf(((List<Map<String, Object>>) seed.get("lorlaza")).stream().filter(x -> l(x.get("display_date")) > since).count()));
            }
        }

        String configHash() {
            return "e" + t.get("events").size() + "b" + t.get("badges").size() + "s1c1l1";
        }

        /**
         * The changes since reference_date among rows within after / not_after: new, edited, unchanged, deleted ids.
         * Without changes, every live row goes under unchanged: the id-list parsers read no new or edited items.
         */
        Map<String, Object> partial(String table, Predicate<Map<String, Object>> filter, String created, String key, Req r,
                                    java.util.function.Function<Map<String, Object>, Object> view, boolean changes) {
            long ref = r.num("reference_date", 0), after = r.num("after", Long.MIN_VALUE), notAfter = r.num("not_after", Long.MAX_VALUE);
            // Newest-first lists send their window from after (the newest) down to not_after.
            if (after > notAfter) {
                long newest = after;
                after = notAfter;
                notAfter = newest;
            }
            Map<String, Object> o = m("deleted", new ArrayList<>(), "new", new ArrayList<>(), "edited", new ArrayList<>(),
                    "unchanged", new ArrayList<>(), "undeleted", new ArrayList<>());
            for (Map<String, Object> x : t.get(table).values()) {
                long ts = l(x.get(created));
                if (!filter.test(x) || ts < after || ts > notAfter) continue;
                if (x.containsKey("_deleted")) {
                    if (l(x.get("_deleted")) >= ref) ((List<Object>) o.get("deleted")).add(x.get(key));
                } else {
                    String bucket = !changes ? "unchanged" : ts >= ref ? "new" : l(x.getOrDefault("updated", ts)) >= ref ? "edited" : "unchanged";
                    ((List<Object>) o.get(bucket)).add(view.apply(x));
                }
            }
            return o;
        }

        /** The thread filters the list calls send: type_id, group_id, user_id, merchant_id, event_id, expired, query, order_by. */
        Predicate<Map<String, Object>> threadFilter(Req r) {
            Set<String> types = r.get("type_id") == null ? null : new HashSet<>(Arrays.asList(r.get("type_id").split(",")));
            String query = r.get("query") == null ? null : r.get("query").toLowerCase(Locale.ROOT);
            String order = r.get("order_by", "new");
            return th -> (types == null || types.contains(String.valueOf(th.get("type_id"))))
                    && (r.get("group_id") == null || r.get("group_id").equals(String.valueOf(th.get("group_id"))))
                    && (r.get("user_id") == null || r.get("user_id").equals(String.valueOf(th.get("user_id"))))
                    && (r.get("merchant_id") == null || r.get("merchant_id").equals(String.valueOf(th.get("merchant_id"))))
                    && (r.get("event_id") == null || r.get("event_id").equals(String.valueOf(th.get("event_id"))))
                    && (!"false".equals(r.get("expired")) || !Boolean.TRUE.equals(th.get("expired")))
                    && (query == null || (th.get("title") + " " + th.get("description")).toLowerCase(Locale.ROOT).contains(query))
                    && (!order.equals("hot") || th.containsKey("hot_date"))
                    && (!order.equals("featured") || th.containsKey("featured"))
                    && (!order.equals("discussed") || !comments((Long) th.get("thread_id")).isEmpty());
        }

        String timeOf(Req r) {
            switch (r.get("order_by", "new")) {
                case "hot":
                    return "hot_date";
                case "featured":
                    return "featured";
                case "discussed":
                    return "last_commented";
                default:
                    return "submitted";
            }
        }

        List<Map<String, Object>> threads(Req r) {
            Predicate<Map<String, Object>> f = threadFilter(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> th : live("threads")) {
                if (!f.test(th)) continue;
                List<Map<String, Object>> c = comments((Long) th.get("thread_id"));
                th.put("last_commented", c.isEmpty() ? th.get("submitted") : c.get(c.size() - 1).get("posted"));
                out.add(th);
            }
            return out;
        }

        // ------------------------------------------------------------ routes

        Object route(Req r) {
            String[] p = r.p;
            switch (p[0]) {
                case "user":
                    return user(r, p);
                case "thread":
                    return thread(r, p);
                case "comment":
                    return comment(r, p);
                case "conversation":
                    return conversation(r, p);
                case "activity-v2":
                    return activity(r, p);
                case "keyword-v2":
                    return keyword(r, p);
                default:
                    return other(r, p);
            }
        }

        Object user(Req r, String[] p) {
            Map<Long, Map<String, Object>> users = t.get("users");
            if (r.is("POST", "user/login")) {
                Map<String, Object> u = find(r.get("username", ""));
                if (u == null) throw new Fail(400, 20002, "This user does not exist.");
                if (!String.valueOf(u.get("password")).equals(r.get("password"))) throw new Fail(400, 20001, "Wrong username or password.");
                return login(u, r);
            }
            if (r.is("POST", "user/facebook") || r.is("POST", "user/google")) {
                String social = p[1] + ":" + r.get("token", "");
                Map<String, Object> u = live("users").stream().filter(x -> social.equals(x.get("_social"))).findFirst().orElse(null);
                if (u == null) {
                    u = signUp(p[1] + "_user_" + (nextId + 1), p[1] + (nextId + 1) + "@example.com", UUID.randomUUID().toString());
                    u.put("_social", social);
                }
                return login(u, r);
            }
            if (r.is("POST", "user")) {
                if (!r.get("password", "").equals(r.get("password_confirmation"))) throw new Fail(400, 20038, "The passwords do not match.");
                if (find(r.get("username", "")) != null) throw new Fail(400, 20015, "This username is already taken.");
                if (find(r.get("email", "")) != null) throw new Fail(400, 20001, "This email address is already registered.");
                Map<String, Object> u = signUp(r.get("username", ""), r.get("email", ""), r.get("password", ""));
                if (r.flag("subscribe")) u.put("_newsletter", true);
                return login(u, r);
            }
            if (r.is("POST", "user/activate/*")) {
                Map<String, Object> u = live("users").stream().filter(x -> p[2].equals(x.get("_activation"))).findFirst()
                        .orElseThrow(() -> new Fail(400, 20024, "This activation link is not valid."));
                u.put("status", "activated");
                u.remove("_activation");
                return login(u, r);
            }
            if (r.is("POST", "user/resend")) {
                r.me().put("_activation", UUID.randomUUID().toString());
                return null;
            }
            if (r.is("POST", "user/reset")) {
                Map<String, Object> u = find(r.get("email", ""));
                if (u == null) throw new Fail(400, 20002, "This user does not exist.");
                u.put("_reset", UUID.randomUUID().toString());
                return null;
            }
            if (r.is("POST", "user/reset/execute")) {
                Map<String, Object> u = live("users").stream().filter(x -> r.get("token", "-").equals(x.get("_reset"))).findFirst()
                        .orElseThrow(() -> new Fail(400, 20023, "This reset link is not valid."));
                if (!r.get("password", "").equals(r.get("password_confirmation"))) throw new Fail(400, 20021, "The passwords do not match.");
                u.put("password", r.get("password"));
                u.remove("_reset");
                return login(u, r);
            }
            if (r.method.equals("POST") && p.length == 2 && p[1].matches("update|profile|avatar")) {
                Map<String, Object> u = r.me();
                if (r.get("new_password") != null) {
                    // The app's password screen sends the new password and its confirmation (as "password").
                    if (!r.get("new_password").equals(r.get("password"))) throw new Fail(400, 20017, "The passwords do not match.");
                    u.put("password", r.get("new_password"));
                }
                if (r.get("email") != null) u.put("email", r.get("email"));
                if (r.get("description") != null) u.put("description", r.get("description"));
                if (!r.files.isEmpty()) u.put("icon_detail_url", image(r).get("uri"));
                return user(u, r);
            }
            if (r.is("GET", "user")) return user(r.me(), r);
            if (r.is("DELETE", "user/account")) {
                Map<String, Object> u = r.me();
                u.put("_deleted", now());
                tokens.values().removeIf(x -> x == u);
                return null;
            }
            if (r.is("POST", "user/newsletter")) {
                Optional.ofNullable(r.user).orElseGet(HashMap::new).put("_newsletter", true);
                return null;
            }
            if (r.is("GET", "user/find")) return user(Optional.ofNullable(find(r.get("username", ""))).orElseThrow(() -> new Fail(404, 20043, "This user does not exist.")), r);
            if (r.is("GET", "user/following") || r.is("GET", "user/ignored")) {
                Map<Long, Long> ids = rel(r.me(), p[1].equals("following") ? "_following" : "_ignored");
                return sortedUsers(ids.keySet().stream().map(users::get).filter(Objects::nonNull), r);
            }
            if (r.is("GET", "user/search")) {
                String q = r.get("query", "").toLowerCase(Locale.ROOT);
                boolean start = "beginning".equals(r.get("location"));
                return sortedUsers(live("users").stream().filter(u -> {
                    String name = String.valueOf(u.get("username")).toLowerCase(Locale.ROOT);
                    return start ? name.startsWith(q) : name.contains(q);
                }), r);
            }
            if (r.is("GET", "user/account-settings/groups-and-values")) {
                Map<String, Object> settings = rel(r.me(), "_settings");
                List<Object> groups = new ArrayList<>();
                for (Object g : (List<Object>) seed.get("setting_groups")) {
                    Map<String, Object> group = (Map<String, Object>) g;
                    groups.add(m("group", m("name", group.get("name"), "label", group.get("label")), "elements",
                            ((List<Map<String, Object>>) group.get("elements")).stream().map(e -> m("name", e.get("name"),
                                    "value", settings.getOrDefault(e.get("name"), e.get("value")),
                                    "settings", m("label", e.get("label"), "type", "boolean"))).collect(Collectors.toList())));
                }
                return groups;
            }
            if (p.length == 2 && p[1].equals("account-settings")) {
                Map<String, Object> settings = rel(r.me(), "_settings");
                r.q.forEach((k, v) -> settings.put(k, "true".equals(v) || "1".equals(v)));
                return null;
            }
            Map<String, Object> u = row("users", r.id(1));
            long id = (Long) u.get("user_id");
            if (p.length == 2 && r.method.equals("GET")) return user(u, r);
            if (r.is("POST", "user/*/follow") || r.is("DELETE", "user/*/follow") || r.is("POST", "user/*/ignore") || r.is("DELETE", "user/*/ignore")) {
                Map<Long, Long> set = rel(r.me(), p[2].equals("follow") ? "_following" : "_ignored");
                if (r.method.equals("POST")) {
                    set.put(id, now());
                    if (p[2].equals("follow")) notify(id, 3, null, r.me().get("username") + " follows you now", null, r);
                } else set.remove(id);
                return user(u, r);
            }
            if (r.is("GET", "user/*/badges")) {
                return ((List<Map<String, Object>>) u.getOrDefault("user_badges", new ArrayList<>())).stream().map(b -> {
                    Map<String, Object> o = new LinkedHashMap<>(b);
                    o.put("badge", pub(row("badges", l(b.get("badge_id")))));
                    return o;
                }).collect(Collectors.toList());
            }
            if (r.is("GET", "user/*/actions") || r.is("GET", "user/*/actions/partial-sync")) {
                List<Map<String, Object>> actions = new ArrayList<>();
                for (Map<String, Object> th : live("threads")) {
                    if (l(th.get("user_id")) == id) actions.add(m("user_action_id", th.get("thread_id"), "type", m("user_action_type_id", 1),
                            "updated", th.get("submitted"), "thread", thread(th, r)));
                }
                for (Map<String, Object> c : live("comments")) {
                    if (l(c.get("user_id")) == id) actions.add(m("user_action_id", 1_000_000 + (Long) c.get("comment_id"), "type", m("user_action_type_id", 2),
                            "updated", c.get("posted"), "comment", comment(c, r, false), "thread", thread(row("threads", l(c.get("thread_id"))), r)));
                }
                if (p.length == 3) return page(actions, "updated", "user_action_id", r, x -> x);
                return m("new", new ArrayList<>(), "edited", new ArrayList<>(), "unchanged", actions, "deleted", new ArrayList<>(), "undeleted", new ArrayList<>());
            }
            throw new Fail(404, 404, "Unknown call.");
        }

        Map<String, Object> find(String name) {
            return live("users").stream().filter(u -> name.equalsIgnoreCase(String.valueOf(u.get("username"))) || name.equalsIgnoreCase(String.valueOf(u.get("email"))))
                    .findFirst().orElse(null);
        }

        Map<String, Object> signUp(String username, String email, String password) {
            Map<String, Object> u = add("users", "user_id", m("username", username, "email", email, "password", password, "joined", now(), "status", "activated"));
            u.put("_activation", UUID.randomUUID().toString());
            return u;
        }

        List<Object> sortedUsers(java.util.stream.Stream<Map<String, Object>> users, Req r) {
            List<Map<String, Object>> all = users.sorted(Comparator.comparing(u -> String.valueOf(u.get("username")).toLowerCase(Locale.ROOT))).collect(Collectors.toList());
            int limit = (int) r.num("limit", 25), from = (int) Math.max(0, (r.num("page", 1) - 1) * limit);
            return all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size())).stream().map(u -> user(u, r)).collect(Collectors.toList());
        }

        Object thread(Req r, String[] p) {
            // A list's next page: "after" names the last thread the app holds (the next cursor), the page holds the threads listed after it.
            if (r.is("GET", "thread") && r.get("after") != null) r.q.put("before", r.q.remove("after"));
            if (r.is("GET", "thread") || r.is("GET", "thread/search")) return page(threads(r), timeOf(r), "thread_id", r, th -> thread(th, r));
            if (r.is("GET", "thread/latest-and-partial-sync")) {
                List<Map<String, Object>> all = threads(r);
                // The latest threads are those newer than "after" (the newest the app holds); not_after bounds only the partial sync.
                String notAfter = r.q.remove("not_after");
                List<Object> threads = page(all, timeOf(r), "thread_id", r, th -> thread(th, r));
                if (notAfter != null) r.q.put("not_after", notAfter);
                Map<String, Object> list = m("data", threads, "cursors", r.cursors);
                r.cursors = null;
                Set<Object> ids = all.stream().map(x -> x.get("thread_id")).collect(Collectors.toSet());
                r.additional = m("pinned_threads", new ArrayList<>(), "list_banners", new ArrayList<>());
                return m("threads", list, "partial-sync", r.get("reference_date") == null ? m("deleted", new ArrayList<>(), "new", new ArrayList<>(),
                        "edited", new ArrayList<>(), "unchanged", new ArrayList<>(), "undeleted", new ArrayList<>())
                        : partial("threads", x -> ids.contains(x.get("thread_id")) || x.containsKey("_deleted"), timeOf(r), "thread_id", r, th -> thread(th, r), true));
            }
            if (r.is("GET", "thread/partial-sync")) {
                Predicate<Map<String, Object>> f = threadFilter(r);
                threads(r);
                return partial("threads", x -> x.containsKey("_deleted") || f.test(x), timeOf(r), "thread_id", r, th -> thread(th, r), true);
            }
            if (r.is("GET", "thread/hottest")) {
                long days = r.get("days", "overall").equals("overall") ? Long.MAX_VALUE / 100_000 : r.num("days", 1);
                // The hottest deals are hot ones (they reached 100 degrees): the list shows since when.
                List<Map<String, Object>> all = threads(r).stream().filter(th -> th.containsKey("hot_date") && l(th.get("submitted")) >= now() - days * 86400)
                        .sorted(Comparator.comparingLong((Map<String, Object> th) -> l(th.get("temperature_rating"))).reversed()).collect(Collectors.toList());
                int limit = (int) r.num("limit", 25), from = (int) Math.max(0, (r.num("page", 1) - 1) * limit);
                return all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size())).stream().map(th -> thread(th, r)).collect(Collectors.toList());
            }
            if (r.is("GET", "thread/saved")) {
                Map<Long, Long> saved = rel(r.me(), "_saved");
                List<Map<String, Object>> rows = saved.keySet().stream().map(id -> t.get("threads").get(id)).filter(th -> th != null && !th.containsKey("_deleted"))
                        .map(th -> {
                            Map<String, Object> x = new HashMap<>(th);
                            x.put("_saved_at", saved.get(th.get("thread_id")));
                            return x;
                        }).collect(Collectors.toList());
                return page(rows, "_saved_at", "thread_id", r, th -> thread(t.get("threads").get(l(th.get("thread_id"))), r));
            }
            if (r.is("POST", "thread/url/validate")) {
                String url = r.get("url", "");
                Map<String, Object> same = live("threads").stream().filter(th -> url.equals(th.get("link_uri")) && !String.valueOf(th.get("thread_id")).equals(r.get("thread_id")))
                        .findFirst().orElse(null);
                if (!url.matches("https?://\\S+")) return m("display_type", "error", "text", "This is not a valid link.", "can_be_submitted", false);
                return same == null ? m("display_type", "ok", "text", "Nobody has posted this link yet.", "can_be_submitted", true)
                        : m("display_type", "warning", "text", "This link was already posted: " + same.get("title"), "can_be_submitted", true);
            }
            if (r.is("POST", "thread") || r.is("POST", "thread/*") && p[1].matches("\\d+")) return saveThread(r, p.length == 1 ? null : row("threads", r.id(1)));
            Map<String, Object> th = row("threads", r.id(1));
            long id = (Long) th.get("thread_id");
            Map<Long, Long> votes = (Map<Long, Long>) th.get("_votes");
            if (p.length == 2 && r.method.equals("GET")) return thread(th, r);
            if (r.is("POST", "thread/*/vote")) {
                Map<String, Object> me = r.me();
                if (l(th.get("user_id")) == r.uid()) throw new Fail(400, 20006, "You can't vote on your own deal.");
                if (Boolean.TRUE.equals(th.get("expired"))) throw new Fail(400, 20007, "This deal has expired.");
                long vote = "cold".equals(r.get("temperature")) ? -1 : 1, old = votes.getOrDefault(r.uid(), 0L);
                long temp = l(th.get("temperature_rating")) - old * 10 + vote * 10;
                votes.put((Long) me.get("user_id"), vote);
                th.put("temperature_rating", temp);
                th.put("updated", now());
                if (temp >= 100 && !th.containsKey("hot_date")) th.put("hot_date", now());
                return m("thread_id", id, "temperature", temp, "temperature_rating", temp, "vote_count", votes.size(), "previous_vote", vote);
            }
            if (r.is("POST", "thread/*/saved") || r.is("DELETE", "thread/*/saved")) {
                if (r.method.equals("POST")) rel(r.me(), "_saved").put(id, now());
                else rel(r.me(), "_saved").remove(id);
                return thread(th, r);
            }
            if (r.is("POST", "thread/*/subscription") || r.is("DELETE", "thread/*/subscription")) {
                if (r.method.equals("POST")) rel(r.me(), "_subscribed").put(id, now());
                else rel(r.me(), "_subscribed").remove(id);
                return thread(th, r);
            }
            if (r.is("POST", "thread/*/expiry") || r.is("DELETE", "thread/*/expiry")) {
                if (l(th.get("user_id")) != l(r.me().get("user_id"))) throw new Fail(403, 3, "Only the poster can change this.");
                th.put("expired", r.method.equals("POST"));
                th.put("updated", now());
                return thread(th, r);
            }
            if (r.is("POST", "thread/*/mutex")) {
                if (l(th.get("user_id")) != l(r.me().get("user_id"))) throw new Fail(403, 3, "Only the poster can edit this.");
                return thread(th, r);
            }
            if (r.is("POST", "thread/*/report")) {
                ((List<Object>) th.computeIfAbsent("_reports", k -> new ArrayList<>())).add(l(r.me().get("user_id")));
                return null;
            }
            if (r.is("GET", "thread/*/suggestions")) {
                return live("threads").stream().filter(x -> x != th && (Objects.equals(x.get("group_id"), th.get("group_id")) || Objects.equals(x.get("merchant_id"), th.get("merchant_id"))))
                        .map(x -> m("display_type", "thread", "display_information", m("line1", x.get("title"), "thread", thread(x, r)))).collect(Collectors.toList());
            }
            if (r.is("GET", "thread/*/keyword-suggestions")) {
                String title = String.valueOf(th.get("title")).toLowerCase(Locale.ROOT);
                List<Object> out = new ArrayList<>();
                for (Object k : (List<Object>) seed.get("popular_keywords")) {
                    if (title.contains(k.toString().toLowerCase(Locale.ROOT))) out.add(keyword(k.toString(), subscribed(r, k.toString())));
                }
                Map<String, Object> mc = t.get("merchants").get(l(th.get("merchant_id")));
                if (mc != null) out.add(keyword(mc.get("name").toString(), subscribed(r, mc.get("name").toString())));
                return out;
            }
            if (p.length >= 3 && p[2].equals("updates")) {
                if (r.method.equals("GET")) return live("updates").stream().filter(u -> l(u.get("thread_id")) == id).map(Db::pub).collect(Collectors.toList());
                if (l(th.get("user_id")) != l(r.me().get("user_id"))) throw new Fail(403, 3, "Only the poster can add updates.");
                Map<String, Object> u = p.length == 4 ? row("updates", r.id(3)) : add("updates", "thread_update_id", m("thread_id", id, "created", now(), "status", "active", "active", true, "can_edit", true));
                if (r.method.equals("DELETE")) {
                    u.put("_deleted", now());
                    return null;
                }
                u.put("content", r.get("content", ""));
                u.put("priority_update", r.flag("priority_update"));
                u.put("top_update", r.flag("on_top"));
                u.put("updated", now());
                th.put("updated", now());
                return thread(th, r);
            }
            if (p.length >= 3 && p[2].equals("info")) {
                if (p.length >= 5) {
                    Map<String, Object> info = row("infos", r.id(3));
                    if (p[4].equals("likers")) return sortedUsers(rel(info, "_likes").keySet().stream().map(t.get("users")::get).filter(Objects::nonNull), r);
                    if (r.method.equals("POST")) rel(info, "_likes").put(l(r.me().get("user_id")), now());
                    else rel(info, "_likes").remove(l(r.me().get("user_id")));
                    return info(info, r);
                }
                Map<String, Object> me = r.me();
                Map<String, Object> info = p.length == 4 ? row("infos", r.id(3)) : add("infos", "additional_info_id", m("thread_id", id, "user_id", me.get("user_id"), "created", now()));
                if (l(info.get("user_id")) != l(me.get("user_id"))) throw new Fail(403, 3, "Only the poster can change this.");
                if (r.method.equals("DELETE")) {
                    info.put("_deleted", now());
                    return null;
                }
                info.put("content", r.get("content", ""));
                info.put("updated", now());
                return thread(th, r);
            }
            if (p.length >= 3 && p[2].equals("comments")) {
                List<Map<String, Object>> all = comments(id);
                if (r.is("POST", "thread/*/comments")) {
                    Map<String, Object> me = r.me();
                    if (r.get("content", "").trim().isEmpty()) throw new Fail(400, 3, "The comment is empty.");
                    Map<String, Object> c = add("comments", "comment_id", m("thread_id", id, "user_id", me.get("user_id"), "content", r.get("content"),
                            "posted", now(), "updated", now()));
                    c.put("permalink", "https://www.deals.example/comment/" + c.get("comment_id"));
                    notify(l(th.get("user_id")), 1, me.get("username") + " commented on your deal", th.get("title").toString(), id, r);
                    return comment(c, r, true);
                }
                int limit = (int) r.num("limit", 25);
                List<Map<String, Object>> out;
                if (r.is("GET", "thread/*/comments/top")) out = all.stream().filter(c -> !rel(c, "_likes").isEmpty())
                        .sorted(Comparator.comparingInt((Map<String, Object> c) -> rel(c, "_likes").size()).reversed()).limit(3).collect(Collectors.toList());
                else if (r.is("GET", "thread/*/comments/*/around")) {
                    int at = all.indexOf(row("comments", r.id(3)));
                    out = all.subList(Math.max(0, at - limit / 2), Math.min(all.size(), Math.max(0, at - limit / 2) + limit));
                } else if (r.is("GET", "thread/*/comments/partial-sync"))
                    return partial("comments", c -> l(c.get("thread_id")) == id, "posted", "comment_id", r, c -> comment(c, r, false), true);
                else {
                    long after = r.num("created_after", r.num("after", Long.MIN_VALUE)), before = r.num("created_before", r.num("not_after", Long.MAX_VALUE));
                    List<Map<String, Object>> in = all.stream().filter(c -> l(c.get("posted")) >= after && l(c.get("posted")) <= before).collect(Collectors.toList());
                    if (r.is("GET", "thread/*/comments/latest")) out = in.subList(Math.max(0, in.size() - limit), in.size());
                    else {
                        long afterId = r.num("after_id", Long.MIN_VALUE), beforeId = r.num("before_id", Long.MAX_VALUE);
                        in.removeIf(c -> l(c.get("comment_id")) <= afterId || l(c.get("comment_id")) >= beforeId);
                        int from = (int) Math.max(0, r.num("page", 1) - 1) * limit;
                        out = in.subList(Math.min(from, in.size()), Math.min(from + limit, in.size()));
                    }
                }
                prevNext(r, all, out, "comment_id");
                return out.stream().map(c -> comment(c, r, false)).collect(Collectors.toList());
            }
            throw new Fail(404, 404, "Unknown call.");
        }

        /** Creates (or, when the poster edits, changes) a deal, voucher, discussion or feedback thread. */
        Object saveThread(Req r, Map<String, Object> th) {
            Map<String, Object> me = r.me();
            if (r.get("title", "").trim().isEmpty() && th == null) throw new Fail(400, 3, "A title is needed.");
            if (th == null && r.num("thread_id", -1) > 0) th = row("threads", r.num("thread_id", -1));
            if (th == null) th = add("threads", "thread_id", m("user_id", me.get("user_id"), "submitted", now(), "temperature_rating", 0L, "_votes", new HashMap<Long, Long>()));
            else if (l(th.get("user_id")) != l(me.get("user_id"))) throw new Fail(403, 3, "Only the poster can edit this.");
            for (String k : new String[]{"title", "description", "link_uri", "code", "discount", "price_discount"}) if (r.get(k) != null) th.put(k, r.get(k));
            if (r.get("body") != null) th.put("description", r.get("body"));
            if (r.get("url") != null) th.put("link_uri", r.get("url"));
            if (r.get("uri") != null) th.put("link_uri", r.get("uri"));
            for (String k : new String[]{"type_id", "group_id", "merchant_id", "event_id"}) if (r.get(k) != null) th.put(k, r.num(k, 0));
            if (r.get("type") != null) th.put("type_id", r.num("type", 1));
            th.putIfAbsent("type_id", 1L);
            for (String k : new String[]{"price", "next_best_price", "shipping_costs"}) {
                if (r.get(k) != null && !r.get(k).isEmpty()) th.put(k, Double.parseDouble(r.get(k).replace(',', '.')));
            }
            if (!r.files.isEmpty()) th.put("icon_detail_url", image(r).get("uri"));
            th.put("updated", now());
            return thread(th, r);
        }

        Map<String, Object> subscribed(Req r, String label) {
            return subscriptions(r).stream().filter(k -> label.equalsIgnoreCase(String.valueOf(k.get("label")))).findFirst().orElse(null);
        }

        Object comment(Req r, String[] p) {
            Map<String, Object> c = row("comments", r.id(1));
            long id = (Long) c.get("comment_id");
            if (r.is("GET", "comment/*")) return comment(c, r, false);
            if (r.is("GET", "comment/*/likers")) return sortedUsers(rel(c, "_likes").keySet().stream().map(t.get("users")::get).filter(Objects::nonNull), r);
            Map<String, Object> me = r.me();
            if (r.is("POST", "comment/*/like") || r.is("DELETE", "comment/*/like")) {
                if (r.method.equals("POST")) {
                    rel(c, "_likes").put((Long) me.get("user_id"), now());
                    notify(l(c.get("user_id")), 2, me.get("username") + " likes your comment", String.valueOf(c.get("content")), c.get("thread_id"), r);
                } else rel(c, "_likes").remove(me.get("user_id"));
                return comment(c, r, false);
            }
            if (r.is("POST", "comment/*/report")) {
                ((List<Object>) c.computeIfAbsent("_reports", k -> new ArrayList<>())).add(me.get("user_id"));
                return null;
            }
            if (l(c.get("user_id")) != l(me.get("user_id"))) throw new Fail(403, 3, "Only the author can change this comment.");
            if (r.is("DELETE", "comment/*")) {
                c.put("_deleted", now());
                return null;
            }
            if (r.is("POST", "comment/*")) {
                c.put("content", r.get("content", String.valueOf(c.get("content"))));
                c.put("updated", now());
                return comment(c, r, false);
            }
            throw new Fail(404, 404, "Unknown call " + id);
        }

        Object conversation(Req r, String[] p) {
            Map<String, Object> me = r.me();
            long uid = r.uid();
            Predicate<Map<String, Object>> mine = c -> ((List<Long>) c.get("users")).contains(uid);
            if (r.is("GET", "conversation")) {
                List<Map<String, Object>> rows = live("conversations").stream().filter(mine).peek(c -> {
                    List<Map<String, Object>> msgs = messages((Long) c.get("conversation_id"));
                    if (!msgs.isEmpty()) c.put("updated", msgs.get(msgs.size() - 1).get("sent"));
                }).collect(Collectors.toList());
                newestFirst(r);
                return page(rows, "updated", "conversation_id", r, c -> conversation(c, r));
            }
            if (r.is("GET", "conversation/partial-sync")) return partial("conversations", mine, "updated", "conversation_id", r, c -> conversation(c, r), false);
            Map<String, Object> c;
            String with = p.length == 1 ? r.get("username") : p[1].equals("with-user-name") ? p[2] : null;
            if (with != null) {
                Map<String, Object> other = Optional.ofNullable(find(with)).orElseThrow(() -> new Fail(404, 20043, "This user does not exist."));
                long oid = (Long) other.get("user_id");
                c = live("conversations").stream().filter(mine).filter(x -> ((List<Long>) x.get("users")).contains(oid)).findFirst().orElse(null);
                if (c == null && r.method.equals("GET")) return new ArrayList<>();
                if (c == null) c = add("conversations", "conversation_id", m("users", new ArrayList<>(Arrays.asList(uid, oid)), "updated", now()));
            } else {
                c = row("conversations", p.length == 1 ? r.num("conversation_id", -1) : r.id(1));
                if (!mine.test(c)) throw new Fail(403, 3, "This is not your conversation.");
            }
            long cid = (Long) c.get("conversation_id");
            if (r.method.equals("DELETE") && p.length == 2) {
                c.put("_deleted", now());
                return null;
            }
            if (p[p.length - 1].equals("read-all")) {
                messages(cid).stream().filter(x -> l(x.get("recipient_id")) == uid).forEach(x -> x.put("read", true));
                return null;
            }
            if (r.method.equals("POST")) {
                String text = r.get("content", r.get("message", ""));
                if (text.trim().isEmpty()) throw new Fail(400, 3, "The message is empty.");
                long to = ((List<Long>) c.get("users")).stream().filter(u -> u != uid).findFirst().orElse(uid);
                Map<String, Object> x = add("messages", "pm_message_id", m("conversation_id", cid, "sender_id", uid, "recipient_id", to, "content", text, "sent", now(), "read", false));
                c.put("updated", now());
                return message(x, r, true);
            }
            List<Map<String, Object>> msgs = messages(cid);
            if (r.flag("mark_as_read")) msgs.stream().filter(x -> l(x.get("recipient_id")) == uid).forEach(x -> x.put("read", true));
            newestFirst(r);
            return page(msgs, "sent", "pm_message_id", r, x -> message(x, r, false));
        }

        Object activity(Req r, String[] p) {
            Map<String, Object> me = r.me();
            long uid = r.uid();
            Predicate<Map<String, Object>> mine = a -> l(a.get("user_id")) == uid;
            if (r.is("GET", "activity-v2")) {
                List<Map<String, Object>> rows = live("activities").stream().filter(mine).collect(Collectors.toList());
                r.additional = m("unread_count", rows.stream().filter(a -> !Boolean.TRUE.equals(a.get("read"))).count());
                newestFirst(r);
                return page(rows, "created", "activity_id", r, a -> activity(a, r));
            }
            if (r.is("GET", "activity-v2/partial-sync")) return partial("activities", mine, "created", "activity_id", r, a -> activity(a, r), false);
            if (r.is("GET", "activity-v2/counters")) return m("unread_count", live("activities").stream().filter(a -> mine.test(a) && !Boolean.TRUE.equals(a.get("read"))).count());
            if (p.length == 2 && p[1].matches("mark_read|mark_all_read|read-all")) {
                live("activities").stream().filter(mine).forEach(a -> a.put("read", true));
                return null;
            }
            if (p.length == 2 && p[1].equals("configuration")) {
                Map<String, Object> config = rel(me, "_activity_config");
                if (r.method.equals("POST")) {
                    for (Object o : (List<Object>) parse(r.body == null ? "[]" : r.body)) {
                        Map<String, Object> x = (Map<String, Object>) o;
                        config.put(String.valueOf(x.get("user_activity_type_id")), x);
                    }
                    return null;
                }
                List<Object> out = new ArrayList<>();
                for (Object g : (List<Object>) seed.get("activity_groups")) {
                    Map<String, Object> group = new LinkedHashMap<>((Map<String, Object>) g);
                    group.put("types", ((List<Map<String, Object>>) group.get("types")).stream().map(type -> {
                        Map<String, Object> o = new LinkedHashMap<>(type), saved = (Map<String, Object>) config.get(String.valueOf(type.get("user_activity_type_id")));
                        if (saved != null) {
                            o.put("enabled", saved.get("enabled"));
                            Map<String, Object> channels = (Map<String, Object>) saved.getOrDefault("channel_configuration", new HashMap<>());
                            o.put("channel_configuration", ((List<Map<String, Object>>) type.get("channel_configuration")).stream().map(ch -> {
                                Map<String, Object> c = new LinkedHashMap<>(ch);
                                c.put("value", channels.getOrDefault(ch.get("name"), ch.get("value")));
                                return c;
                            }).collect(Collectors.toList()));
                        }
                        return o;
                    }).collect(Collectors.toList()));
                    out.add(group);
                }
                return out;
            }
            Map<String, Object> a = row("activities", r.id(1));
            if (!mine.test(a)) throw new Fail(403, 3, "This is not your notification.");
            if (p.length == 3 && p[2].equals("mark_read")) a.put("read", true);
            return activity(a, r);
        }

        Object keyword(Req r, String[] p) {
            if (r.is("GET", "keyword-v2/subscriptions")) return subscriptions(r).stream().map(k -> keyword(k.get("label").toString(), k)).collect(Collectors.toList());
            if (r.is("DELETE", "keyword-v2/subscriptions") || r.is("DELETE", "keyword-v2/subscriptions/*")) {
                long id = p.length == 3 ? r.id(2) : r.num("keyword_id", -1);
                Map<String, Object> k = subscriptions(r).stream().filter(x -> l(x.get("keyword_id")) == id).findFirst()
                        .orElseThrow(() -> new Fail(404, 3, "No such keyword alert."));
                k.put("_deleted", now());
                return null;
            }
            if (r.method.equals("POST") && p[1].equals("subscriptions")) {
                long id = p.length == 3 ? r.id(2) : r.num("keyword_id", -1);
                String label = r.get("keyword", r.get("label", r.get("title", "")));
                Map<String, Object> k = subscriptions(r).stream().filter(x -> l(x.get("keyword_id")) == id).findFirst().orElse(null);
                if (k == null) {
                    if (label.trim().isEmpty()) throw new Fail(400, 3, "The keyword is empty.");
                    k = add("keywords", "keyword_id", m("owner", owner(r), "created", now()));
                }
                if (!label.trim().isEmpty()) k.put("label", label.trim());
                k.put("temperature", r.num("temperature", r.num("max_items", l(k.get("temperature")))));
                k.put("instant_email", r.flag("notify") || r.flag("instant_email"));
                if (r.get("filter") != null) k.put("filter", r.get("filter"));
                return keyword(k.get("label").toString(), k);
            }
            if (r.is("GET", "keyword-v2/popular")) {
                return ((List<Object>) seed.get("popular_keywords")).stream().map(k -> keyword(k.toString(), subscribed(r, k.toString()))).collect(Collectors.toList());
            }
            if (r.is("GET", "keyword-v2/suggested-group-keywords")) {
                return live("groups").stream().map(g -> keyword(g.get("name").toString(), subscribed(r, g.get("name").toString()))).collect(Collectors.toList());
            }
            throw new Fail(404, 404, "Unknown call.");
        }

        /** Stores an uploaded picture (or takes a given image URL) and answers it as the parsers read an IMAGE. */
        Map<String, Object> image(Req r) {
            long id = ++nextId;
            String uri = r.files.isEmpty() ? r.get("url", r.get("image_url", "")) : baseUrl.replace("rest_api/v2/", "images/" + id + ".png");
            return m("image_ids", String.valueOf(id), "uri", uri, "parsed_html",
                    Collections.singletonList(m("uri", uri, "large_uri", uri, "pix_image_id", String.valueOf(id), "width", 1, "height", 1, "is_animated", false)));
        }

        Object other(Req r, String[] p) {
            String path = r.path;
            if (r.is("GET", "group")) {
                Predicate<Map<String, Object>> type = g -> r.get("thread_type") == null
                        || ((List<Object>) g.getOrDefault("submittable_thread_types", new ArrayList<>())).contains(r.num("thread_type", 0));
                List<Map<String, Object>> groups = live("groups").stream().filter(type).map(this::group).collect(Collectors.toList());
                if ("popular".equals(r.get("list")))
                    groups.sort(Comparator.comparingLong((Map<String, Object> g) -> l(((Map<String, Object>) g.get("statistics")).get("thread_count"))).reversed());
                return groups;
            }
            if (r.is("GET", "group/*")) return group(row("groups", r.id(1)));
            // A merchant that isn't there is 404 with code 20001, which the merchant syncs read as gone (20005: the event).
            if ((r.is("GET", "merchant/*") || r.is("GET", "merchant-and-event"))
                    && !t.get("merchants").containsKey(r.is("GET", "merchant/*") ? r.id(1) : r.num("merchant_id", -1)))
                throw new Fail(404, 20001, "Not found.");
            if (r.is("GET", "merchant/*")) return merchant(row("merchants", r.id(1)));
            if (r.is("GET", "events/*")) return event(row("events", r.id(1)));
            if (r.is("GET", "merchant-and-event")) {
                Map<String, Object> mc = merchant(row("merchants", r.num("merchant_id", -1))), ev = event(row("events", r.num("event_id", -1)));
                List<Map<String, Object>> both = live("threads").stream().filter(th -> Objects.equals(th.get("merchant_id"), mc.get("merchant_id"))
                        && Objects.equals(th.get("event_id"), ev.get("event_id"))).collect(Collectors.toList());
                return m("merchant", mc, "event", ev, "statistics", m("active_deal_count", both.stream().filter(th -> l(th.get("type_id")) == 1).count(),
                        "active_voucher_count", both.stream().filter(th -> l(th.get("type_id")) == 2).count()));
            }
            if (r.is("GET", "badge")) return live("badges").stream().map(Db::pub).collect(Collectors.toList());
            if (r.is("GET", "configuration")) {
                Map<String, Object> c = m("configuration_hash", configHash(), "event_configuration_hash", "e" + t.get("events").size(), "badge_configuration_hash", "b" + t.get("badges").size(),
                        "smileys_configuration_hash", "s1", "country_configuration_hash", "c1", "location_configuration_hash", "l1",
                        "mascotcard_configuration_hash", seed.get("mascotcard") == null ? "NO_MASCOTCARD" : "m1");
                Map<String, Object> sections = m("events", live("events").stream().map(this::event).collect(Collectors.toList()),
                        "badges", live("badges").stream().map(Db::pub).collect(Collectors.toList()), "smileys", seed.get("smileys"),
                        "countries", seed.get("countries"), "locations", seed.get("locations"));
                String[][] hashes = {{"events", "event"}, {"badges", "badge"}, {"smileys", "smileys"}, {"countries", "country"}, {"locations", "location"}};
                // A section the app already holds (same hash sent back) is left out.
                for (String[] h : hashes) {
                    String hash = h[1] + "_configuration_hash";
                    if (!Objects.equals(r.get(hash), c.get(hash))) c.put(h[0], sections.get(h[0]));
                }
                return c;
            }
            if (r.is("GET", "configuration/messenger")) return m("deeplink", "https://m.me/deals.example?ref=alerts");
            if (r.is("GET", "destination/from-url")) return destination(r.get("url", ""));
            if (r.is("GET", "feed")) {
                List<String> labels = subscriptions(r).stream().map(k -> k.get("label").toString().toLowerCase(Locale.ROOT)).collect(Collectors.toList());
                List<Map<String, Object>> rows = live("threads").stream().filter(th -> labels.stream().anyMatch(String.valueOf(th.get("title")).toLowerCase(Locale.ROOT)::contains))
                        .collect(Collectors.toList());
                return page(rows, "submitted", "thread_id", r, th -> {
                    Map<String, Object> o = thread(th, r);
                    o.put("feed_item_date", th.get("submitted"));
                    return o;
                });
            }
            if (p[0].equals("feed") && !r.method.equals("GET")) return null;
            if (r.is("GET", "competition")) return seed.get("competition");
            if (path.startsWith("competition/claim")) {
                Map<Long, Long> prizes = rel(r.me(), "_prizes");
                if (p[1].equals("claim")) {
                    // A prize the user won and hasn't claimed yet; the claim is recorded with its time.
                    long prize = r.num("prize_id", -1);
                    if (!Long.valueOf(0L).equals(prizes.get(prize))) throw new Fail(404, 20005, "This prize can't be claimed.");
                    prizes.put(prize, now());
                }
                return seed.get("mascotcard");
            }
            if (p[0].equals("image")) return image(r);
            if (p[0].equals("device")) {
                Map<String, Object> device = (Map<String, Object>) Db.<String, Object>rel(seed, "_devices").computeIfAbsent(r.hardwareId == null ? "" : r.hardwareId,
                        h -> m("device_id", ++nextId, "push_notification_settings", ((List<Map<String, Object>>) seed.get("push_notification_settings")).stream().map(LinkedHashMap::new).collect(Collectors.toList())));
                if (r.get("token") != null) device.put("firebase_token", r.get("token"));
                for (Object o : (List<Object>) device.get("push_notification_settings")) {
                    Map<String, Object> s = (Map<String, Object>) o;
                    // The app names a push setting by its label (push_keyword_alerts=false), as it reads it.
                    if (r.get(s.get("label").toString()) != null) s.put("value", r.flag(s.get("label").toString()));
                }
                return device;
            }
            if (r.is("POST", "sign-up-or-login")) return mssu(r);
            if (r.is("GET", "search/suggestions")) return suggestions(r);
            if (p[0].equals("lorlaza")) return lorlaza(r, p);
            if (p[0].equals("analytics-event-report")) {
                reports.add(new LinkedHashMap<>(r.q));
                return null;
            }
            throw new Fail(404, 404, "Unknown call.");
        }

        /** What a web link of this site points at: a deal, group, merchant or profile page, the log-in, sign-up, activation and password reset pages (their hash), or the outside link itself; a link of this site that names nothing is not found (404). */
        Map<String, Object> destination(String url) {
            Matcher m = Pattern.compile("/(deals|discussions|group|merchant|profile)/(?:[^/?#]*-)?([^/?#-]+)/?(?:[?#].*)?$").matcher(url);
            String type = "external_url";
            Map<String, Object> info = m("url", url);
            Matcher account = Pattern.compile("/(login|register|activate|reset-password)(?:/([^/?#]+))?/?(?:[?#].*)?$").matcher(url);
            if (account.find()) {
                // The log-in and sign-up pages, and the links of the activation and password reset mails (their hash).
                type = "user_" + Map.of("login", "login", "register", "register", "activate", "activation", "reset-password", "password_reset").get(account.group(1));
                info = m("hash_code", account.group(2));
            } else if (m.find()) {
                String kind = m.group(1), key = m.group(2);
                if (kind.equals("deals") || kind.equals("discussions")) {
                    if (key.matches("\\d+") && t.get("threads").containsKey(Long.parseLong(key))) {
                        type = "thread";
                        info = m("thread_id", Long.parseLong(key), "thread_type_id", t.get("threads").get(Long.parseLong(key)).get("type_id"));
                    }
                } else if (kind.equals("profile") && find(key) != null) {
                    type = "user_profile";
                    info = m("username", key, "user_id", find(key).get("user_id"));
                } else {
                    String table = kind.equals("group") ? "groups" : "merchants";
                    Map<String, Object> row = live(table).stream().filter(x -> key.equalsIgnoreCase(String.valueOf(x.get("url_name")))
                            || key.equals(String.valueOf(x.get(kind + "_id")))).findFirst().orElse(null);
                    if (row != null) {
                        type = kind + "_page";
                        info = m(kind + "_id", row.get(kind + "_id"));
                        // A group's discussions: /discussions/group/<name>.
                        if (url.contains("/discussions/group/")) info.put("section", "discussions");
                    }
                }
            }
            if (type.equals("external_url") && url.matches("https?://www\\.deals\\.example(/.*)?")) throw new Fail(404, 404, "No destination for this link.");
            return m("hash", Integer.toHexString(url.hashCode()), "destination_type", type, "destination_information", info, "canonical_url", url);
        }

        Object suggestions(Req r) {
            Map<String, Object> criteria = (Map<String, Object>) parse(r.get("criteria", "{}"));
            String q = String.valueOf(criteria.getOrDefault("query", "")).toLowerCase(Locale.ROOT);
            List<Object> sections = new ArrayList<>();
            String[][] kinds = {{"merchants", "merchant", "merchant_page", "name", "title-and-squircle-image"},
                    {"groups", "group", "group_page", "name", "title-and-squircle-image"}, {"users", "user", "user_profile", "username", "title-and-circle-image"}};
            for (String[] k : kinds) {
                List<Object> items = live(k[0]).stream().filter(x -> !q.isEmpty() && String.valueOf(x.get(k[3])).toLowerCase(Locale.ROOT).contains(q)).map(x -> {
                    Object id = x.get(k[1] + "_id");
                    return (Object) m("suggestion_id", k[1] + id, "display", m("title", x.get(k[3]), "image_url", x.get("icon_list_url"),
                            "template", k[4], "image_placeholder_type", k[1].equals("group") ? "thread_group" : k[1]),
                            "destination", m("hash", k[1] + id, "destination_type", k[2], "destination_information", m(k[1] + "_id", id, "username", k[1].equals("user") ? x.get("username") : null)));
                }).collect(Collectors.toList());
                if (!items.isEmpty()) sections.add(m("section_id", k[0], "section_title", k[0].substring(0, 1).toUpperCase(Locale.ROOT) + k[0].substring(1),
                        "section_analytics_id", k[0], "section_items", items));
            }
            return sections;
        }

        Object lorlaza(Req r, String[] p) {
            String key = owner(r);
            Map<String, Object> subs = rel(seed, "_lorlaza");
            if (p.length == 2 && (p[1].equals("enable") || p[1].equals("disable"))) {
                boolean on = p[1].equals("enable");
                subs.put(key, on);
                return m("subscription_status", on ? "subscribed" : "unsubscribed", "message_title", on ? "Subscribed" : "Unsubscribed",
                        "message", on ? "You will get our newsletter here." : "You won't get our newsletter any more.");
            }
            List<Map<String, Object>> all = ((List<Map<String, Object>>) seed.get("lorlaza")).stream()
                    .sorted(Comparator.comparingLong((Map<String, Object> x) -> l(x.get("sort_value"))).reversed()).collect(Collectors.toList());
            long after = r.num("after", Long.MIN_VALUE), before = r.num("before", Long.MAX_VALUE);
            List<Map<String, Object>> out = all.stream().filter(x -> l(x.get("sort_value")) > after && l(x.get("sort_value")) < before)
                    .limit(r.num("limit", 25)).collect(Collectors.toList());
            if (r.flag("mark_as_read")) rel(seed, "_lorlaza_read").put(key, now());
            return m("subscription_status", Boolean.TRUE.equals(subs.get(key)) ? "subscribed" : "unsubscribed", "messages", out);
        }

        /** The sign-up-or-log-in screens: each answer names the next screen the app shows. */
        Object mssu(Req r) {
            String screen = r.get("current_screen", "sign_up_start"), email = r.get("email"), username = r.get("username");
            String social = r.get("google_token") != null ? "google:" + r.get("google_token") : r.get("facebook_token") != null ? "facebook:" + r.get("facebook_token")
                    : r.get("apple_auth_code") != null ? "apple:" + r.get("apple_auth_code") : null;
            Map<String, Object> submit = m("label", "Continue");
            Map<String, Object> rules = m("max_character_count", 32, "min_character_count", 3);
            if (social != null) {
                Map<String, Object> u = live("users").stream().filter(x -> social.equals(x.get("_social"))).findFirst().orElse(null);
                if (u == null && username == null) return m("next_screen", "social_sign_up_username_prompt", "screen_information",
                        m("title", "Choose a username", "username_hint", "Username", "suggested_username", social.replaceAll(":.*", "") + "_user_" + (nextId + 1),
                                "submit", submit), "validation_rules", m("username", rules));
                if (u == null) {
                    if (find(username) != null) throw mssuFail("username", "This username is already taken.");
                    u = signUp(username, email == null ? username + "@example.com" : email, UUID.randomUUID().toString());
                    u.put("_social", social);
                    return confirmation("sign_up_confirmation", u, r);
                }
                return confirmation("login_confirmation", u, r);
            }
            switch (screen) {
                case "sign_up_start":
                case "login_start":
                    return m("next_screen", screen.startsWith("login") ? "login_email_username_prompt" : "sign_up_email_prompt",
                            "screen_information", m("title", "Your email", "email_hint", "Email", "submit", submit), "validation_rules", m("email", m("max_character_count", 254)));
                case "sign_up_email_prompt":
                case "login_email_username_prompt": {
                    Map<String, Object> u = find(email == null ? String.valueOf(username) : email);
                    if (u == null && screen.startsWith("login")) throw mssuFail("email", "No account uses this email or username.");
                    if (u == null) return m("next_screen", "sign_up_password_prompt", "screen_information", m("title", "Choose a password", "password_hint", "Password", "submit", submit));
                    Map<String, Object> forgot = m("next_screen", "login_forgot_password", "screen_information", m("title", "Forgot your password?", "email_hint", "Email", "submit", submit));
                    return m("next_screen", screen.startsWith("login") ? "login_password_prompt" : "sign_up_email_already_exists", "screen_information",
                            m("title", "Welcome back", "password_hint", "Password", "forgot_password_button_label", "Forgot password?", "submit", submit), "additional_screen", forgot);
                }
                case "login_password_prompt":
                case "sign_up_email_already_exists": {
                    Map<String, Object> u = find(email == null ? String.valueOf(username) : email);
                    if (u == null || !String.valueOf(u.get("password")).equals(r.get("password"))) throw mssuFail("password", "Wrong password.");
                    return confirmation("login_confirmation", u, r);
                }
                case "login_forgot_password": {
                    Map<String, Object> u = find(String.valueOf(email));
                    if (u == null) throw mssuFail("email", "No account uses this email.");
                    u.put("_reset", UUID.randomUUID().toString());
                    return m("next_screen", "login_reset_password_confirmation", "screen_information", m("title", "Check your inbox",
                            "first_section", "We sent a link to", "second_section", email, "submit", m("label", "Back to log-in")));
                }
                case "sign_up_password_prompt":
                    if (r.get("password", "").length() < 6) throw mssuFail("password", "The password needs at least 6 characters.");
                    return m("next_screen", "sign_up_username_prompt", "screen_information", m("title", "Choose a username", "username_hint", "Username",
                            "suggested_username", String.valueOf(email).replaceAll("@.*", ""), "submit", submit), "validation_rules", m("username", rules));
                case "sign_up_username_prompt":
                case "social_sign_up_username_prompt":
                    if (username == null || username.length() < 3) throw mssuFail("username", "The username needs at least 3 characters.");
                    if (find(username) != null) throw mssuFail("username", "This username is already taken.");
                    Map<String, Object> page = m("hash", "rules", "destination_type", "external_url", "destination_information", m("url", "https://www.deals.example/rules"));
                    Map<String, Object> privacy = m("hash", "privacy", "destination_type", "external_url", "destination_information", m("url", "https://www.deals.example/privacy"));
                    return m("next_screen", "sign_up_regulation_acceptance", "screen_information", m("title", "Almost done", "submit", m("label", "Sign up"),
                            "rules_and_regulations", m("label", "Community rules", "destination", page), "privacy_policy", m("label", "Privacy policy", "destination", privacy),
                            "checkbox", m("label", "I accept the community rules")));
                case "sign_up_regulation_acceptance": {
                    if (!r.flag("accept_regulation")) throw mssuFail("accept_regulation", "Please accept the community rules.");
                    if (email == null || find(email) != null || username == null || find(username) != null) throw mssuFail("email", "This account exists already.");
                    return confirmation("sign_up_confirmation", signUp(username, email, r.get("password", "")), r);
                }
                default:
                    throw new Fail(400, 0, "Unknown screen.", m("current_screen", m("current_screen", "Unknown screen " + screen)));
            }
        }

        static Fail mssuFail(String field, String message) {
            return new Fail(400, 0, message, m(field, m(field, message)));
        }

        Map<String, Object> confirmation(String next, Map<String, Object> u, Req r) {
            Map<String, Object> user = login(u, r);
            String name = String.valueOf(u.get("username"));
            return m("next_screen", next, "screen_information", m("title", next.startsWith("login") ? "Welcome back, " + name : "Welcome, " + name,
                    "first_section", name.substring(0, 1), "second_section", name.substring(1), "user", user,
                    "show_email_validation_message", next.startsWith("sign_up"), "show_avatar_edition_button", true, "submit", m("label", "Let's go")));
        }
    }
}
