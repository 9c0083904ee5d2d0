package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement server: a stand-in for the app's own API server (SystemApi, the upload queue of
 * AddJobManager, the OSS object store and the sound downloads), which can't be had. Written from
 * the app's callers; it listens on this machine's loopback, keeps everything in memory while it
 * runs and answers from what the app sent it.
 *
 * Simple rules:
 * - API paths are POST {@code <base>/<area>/<name>}, with or without a leading {@code /index.php/};
 *   the body is JSON (an empty body counts as {}). Every answer is the app's envelope
 *   {@code {res, msg, data}}: res 200 is success, -1 means no valid session (the app then drops
 *   its login), 1 carries a message the app shows. Empty lists are [].
 * - The session is the HTTP header {@code session-id} (or {@code session_id} in the JSON body).
 *   Each login makes a new session; logout and account deletion end it.
 * - SMS stand-in: user/send_code makes a random 4-digit code (the app enters four) per phone and
 *   type and prints it to the output; the code calls accept only the last code sent for that
 *   phone and for the type the app's screen sends (5 login, 1 phone after WeChat, 2 change phone,
 *   3 new password), for 30 minutes. WeChat sign-in isn't rebuilt: a SendAuth code
 *   "<user>.<nonce>" (see the WeChat stand-in) stands for its WeChat user.
 * - Billing stand-in: nothing here makes a purchase succeed (user_type stays 0); keys are refused.
 * - Files: a PUT to any other path stores its body (the OSS PutObject, path style
 *   {@code /<bucket>/<key>} or {@code /<key>}); a GET serves it by the same path, or by the path
 *   without its first segment (the bucket), as the download URLs use. The campaign's page and
 *   pictures are there from the start.
 * - Times in records are the app's local "yyyy-MM-dd HH:mm:ss"; days are their first 10 chars.
 * - Areas, each with its own rules in its header: Accounts (user/...), Sync (uploads, pull, pause
 *   list, versions), Posters (common/get_my_range, apis/...), Purchases (share/, active/, order/),
 *   Challenges (rangematch/...), Todos (events/get_todo_tomato_list_new, common/add_to_todo), Trees,
 *   Campaign (the campaign in user/userinfo and its page and pictures).
 * - Settings (system properties, also for the start command): -Dstubserver.challenges=false hides
 *   the challenge entry (mr_status false), -Dstubserver.campaign=false the campaign (cac_status false).
 * - Knobs (static fields below, for tests): latestVersion, forceUpdate, offerShown, activityEntry, campaign,
 *   reviewPassed, challengeReviewSeconds, challengeFee.
 *
 * Run: {@code java -cp gson-2.8.9.jar:<classes> stubserver.ReplacementServer <port> [latestVersion]}.
 * Tests: {@code ReplacementServer s = ReplacementServer.start(0); s.port(); s.lastSmsCode(phone);
 * s.stop();}.
 */
public final class ReplacementServer {

    /** Latest release for common/get_version (main's 2nd argument or -Dstubserver.version); null: none newer. */
    public static volatile String latestVersion = System.getProperty("stubserver.version");
    /** "1" makes that release a forced update. */
    public static volatile String forceUpdate = "0";
    /** userinfo flags: pf_status (lifelong offer shown), pm_status (app passed review: other apps shown). */
    public static volatile boolean offerShown = true, reviewPassed = true;
    /** mr_status: Mine shows the challenge and tree entries instead of the trees banner; off with -Dstubserver.challenges=false. */
    public static volatile boolean activityEntry = !"false".equals(System.getProperty("stubserver.challenges"));
    /** cac_status and cac_data, the campaign (see Campaign); off with -Dstubserver.campaign=false. */
    public static volatile boolean campaign = !"false".equals(System.getProperty("stubserver.campaign"));
    /** Seconds a new challenge stays under review; the price offered for new challenges ("0": free). */
    public static volatile long challengeReviewSeconds = 10;
    public static volatile String challengeFee = "0";

    static final Gson GSON = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A path's handler: returns the envelope's data (null for none) or throws a Refusal. */
    interface Handler {
        Object handle(Call c);
    }

    /** A refused call: its res code and message. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int res;

        Refusal(int res, String msg) {
            super(msg);
            this.res = res;
        }
    }

    /** Handler output written as is, without the envelope. */
    static final class Raw {
        final JsonElement json;

        Raw(JsonElement json) {
            this.json = json;
        }
    }

    /** One API call: its body, session and the server. */
    static final class Call {
        final ReplacementServer srv;
        final JsonObject body;
        final String session;
        final String base;

        Call(ReplacementServer srv, JsonObject body, String session, String base) {
            this.srv = srv;
            this.body = body;
            this.session = session;
            this.base = base;
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonArray array(String key) {
            return ReplacementServer.array(body, key);
        }

        /** The signed-in user; refuses with -1 without a valid session. */
        User user() {
            User u = srv.accounts.bySession(session);
            if (u == null) {
                throw new Refusal(-1, "当前账户登入权限已过期,请重新登入");
            }
            return u;
        }
    }

    final Map<String, Handler> routes = new HashMap<>();
    final Accounts accounts = new Accounts();
    final Challenges challenges = new Challenges();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private ReplacementServer(int port) throws IOException {
        Campaign.files(files, fileTypes);
        accounts.register(routes);
        Sync.register(routes);
        Posters.register(routes);
        Purchases.register(routes);
        challenges.register(routes);
        Todos.register(routes);
        Trees.register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone number (any type), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (this) {
            return accounts.lastCodes.get(mobile);
        }
    }

    /** All SMS codes sent so far, by phone number (the last one each). */
    public Map<String, String> smsCodes() {
        synchronized (this) {
            return new HashMap<>(accounts.lastCodes);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) {
            latestVersion = args[1];
        }
        ReplacementServer s = start(Integer.parseInt(args[0]));
        System.out.println("Replacement server listening on port " + s.port());
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = readAll(ex.getRequestBody());
            String name = path.replaceFirst("^/+", "").replaceFirst("^index\\.php/", "").replaceFirst("/+$", "");
            Handler h = routes.get(name);
            if (h != null) {
                api(ex, h, in);
            } else if ("PUT".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    files.put(path, in);
                    fileTypes.put(path, ex.getRequestHeaders().getFirst("Content-Type"));
                }
                ex.getResponseHeaders().set("ETag", "\"" + md5(in).toUpperCase() + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
                // What the app's OSS upload callback (callbackBody "filename=${object}") would answer.
                send(ex, 200, "application/json", GSON.toJson(obj("filename", path.replaceFirst("^/", ""))));
            } else if ("GET".equals(ex.getRequestMethod()) && file(path) != null) {
                String type;
                synchronized (this) {
                    type = fileTypes.get(stored(path));
                }
                send(ex, 200, type == null ? "application/octet-stream" : type, file(path));
            } else {
                send(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Handler h, byte[] in) throws IOException {
        String text = new String(in, StandardCharsets.UTF_8).trim();
        JsonObject body;
        try {
            JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException bad) {
            body = new JsonObject();
        }
        String session = ex.getRequestHeaders().getFirst("session-id");
        if (session == null || session.isEmpty()) {
            session = ex.getRequestHeaders().getFirst("session_id");
        }
        if ((session == null || session.isEmpty()) && body.has("session_id")) {
            session = body.get("session_id").getAsString();
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "localhost:" + port());
        JsonObject env = new JsonObject();
        Object data;
        try {
            synchronized (this) {
                data = h.handle(new Call(this, body, session, base));
            }
            if (data instanceof Raw) {
                send(ex, 200, "application/json", GSON.toJson(((Raw) data).json));
                return;
            }
            env.addProperty("res", 200);
            env.addProperty("msg", "success");
            if (data != null) {
                env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            }
        } catch (Refusal r) {
            env.addProperty("res", r.res);
            env.addProperty("msg", r.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env));
    }

    private String stored(String path) {
        if (files.containsKey(path)) {
            return path;
        }
        for (String key : files.keySet()) {
            if (key.indexOf('/', 1) > 0 && key.substring(key.indexOf('/', 1)).equals(path)) {
                return key;
            }
        }
        return null;
    }

    private synchronized byte[] file(String path) {
        String key = stored(path);
        return key == null ? null : files.get(key);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers shared by the areas ----

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** A list field, sent either as a JSON array or as a string holding one. */
    static JsonArray array(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException bad) {
                throw new Refusal(1, key + " 格式错误");
            }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static long seconds() {
        return System.currentTimeMillis() / 1000L;
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Refusal refuse(String msg) {
        return new Refusal(1, msg);
    }
}
