package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One account of the replacement server and what its devices uploaded. Each stored record keeps
 * the server second it was stored in "_t", so common/pull_list can hand on what came after a time.
 */
final class User {
    String id, mobile, mobileArea = "", password, nickname, headimgurl = "", wx, shareToken, created;

    /** Rows by uuid, as the app uploaded them. */
    final Map<String, JsonObject> labels = new LinkedHashMap<>(), events = new LinkedHashMap<>(),
            tomatos = new LinkedHashMap<>(), childs = new LinkedHashMap<>(),
            leavePhones = new LinkedHashMap<>(), sleeps = new LinkedHashMap<>();
    /** Deleted label uuids and when. */
    final Map<String, Long> delLabels = new LinkedHashMap<>();
    /** Current daily targets (attentionMinute, leavePhoneMinute, sleepMinute) and other settings, by key. */
    final Map<String, JsonObject> guides = new LinkedHashMap<>(), settings = new LinkedHashMap<>();
    /** The targets' history: setting_key, setting_value, begin_date, end_date, create_time. */
    final List<JsonObject> guideLogs = new ArrayList<>();
    /** Todos by uuid (see Todos). */
    final Map<String, JsonObject> todos = new LinkedHashMap<>();
    /** The tree garden (see Trees), made on first use. */
    Trees.Garden garden;
    /** WeChat orders made (never paid). */
    final List<JsonObject> orders = new ArrayList<>();

    boolean hasWx() {
        return wx != null;
    }

    boolean hasMobile() {
        return mobile != null;
    }

    /** Stores a row under its uuid, stamped now. */
    static void put(Map<String, JsonObject> rows, String uuid, JsonObject row) {
        row.addProperty("_t", ReplacementServer.seconds());
        rows.put(uuid, row);
    }

    /** Copies of the rows stored at or after second t, without the stamp. */
    static JsonArray since(Collection<JsonObject> rows, long t) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            if (!row.has("_t") || row.get("_t").getAsLong() >= t) {
                out.add(plain(row));
            }
        }
        return out;
    }

    static JsonObject plain(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("_t");
        return copy;
    }

    /** The target in minutes for key on day (yyyy-MM-dd), from the history, else the current one. */
    int target(String key, String day) {
        String value = null;
        for (JsonObject log : guideLogs) {
            if (key.equals(str(log, "setting_key")) && str(log, "begin_date").compareTo(day) <= 0
                    && str(log, "end_date").compareTo(day) >= 0) {
                value = str(log, "setting_value");
            }
        }
        if (value == null && guides.containsKey(key)) {
            value = str(guides.get(key), "setting_value");
        }
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return Accounts.DEFAULT_TARGETS.getOrDefault(key, 0);
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
