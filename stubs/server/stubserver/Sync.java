/*
 * Each commit path refuses when its uuid or key field is empty, and stores the row under that uuid
 * through User.put, so a later upload with the same uuid replaces the earlier one. event first
 * removes the event's earlier tomatoes and segments, then stores the new ones. label copies into
 * any existing label only those fields it names that are neither null nor the text "null".
 * pull_list filters each list by User.since against last_time, except guides and settings, which
 * are always sent whole (since 0). guide keeps a history per key in guideLogs: a change with the
 * same begin_date rewrites the last row; any other change sets the last row's end_date to begin
 * and adds a new open row. Pause reasons are sorted newest first by their begin_time text and
 * paged, with page at least 1 and size held between 1 and 100.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.ReplacementServer.obj;
import static stubserver.ReplacementServer.refuse;
import static stubserver.User.str;

/**
 * Uploads and sync of the replacement server: the upload queue's paths (events, leave-phone,
 * sleep, settings, targets, labels) store what they carry per user; common/pull_list hands back
 * what was stored at or after the client's last_time (server seconds), common/pull_uuids the
 * uuids held, common/batch_commit_data stores the missing ones. Deleting a label also drops its
 * events, as the app does. Also the pause list and the version answers.
 */
final class Sync {
    private static final String[] LABEL_FIELDS = {"name", "color", "gradient_color", "follow_app", "tomato_minute",
            "rest_minute", "longrest_minute", "longrest_interval"};

    static void register(Map<String, ReplacementServer.Handler> r) {
        r.put("events/commit_event", c -> {
            event(c.user(), c.body);
            return new JsonArray();
        });
        r.put("habits/commit_leavePhone", c -> {
            row(c.user().leavePhones, c.body, "leavephone_uuid");
            return new JsonArray();
        });
        r.put("habits/commit_sleep", c -> {
            row(c.user().sleeps, c.body, "sleep_uuid");
            return new JsonArray();
        });
        r.put("settings/commit", c -> {
            String key = c.str("setting_key");
            if (key.isEmpty()) {
                throw refuse("缺少参数 setting_key");
            }
            User.put(c.user().settings, key, obj("setting_key", key, "setting_value", c.str("setting_value"), "create_time", ReplacementServer.now()));
            return new JsonArray();
        });
        r.put("settings/commit_guide", c -> {
            guide(c.user(), c.str("setting_key"), c.str("setting_value"), c.str("begin_date"));
            return new JsonArray();
        });
        r.put("labels/commit_label", c -> {
            label(c.user(), c.body);
            return new JsonArray();
        });
        r.put("common/batch_commit_data", c -> {
            User u = c.user();
            for (JsonElement e : c.array("events")) {
                event(u, e.getAsJsonObject());
            }
            for (JsonElement e : c.array("sleeps")) {
                row(u.sleeps, e.getAsJsonObject(), "sleep_uuid");
            }
            for (JsonElement e : c.array("leavephones")) {
                row(u.leavePhones, e.getAsJsonObject(), "leavephone_uuid");
            }
            return obj("last_time", String.valueOf(ReplacementServer.seconds()));
        });
        r.put("common/pull_list", c -> {
            User u = c.user();
            long t = lastTime(c);
            JsonArray deleted = new JsonArray();
            u.delLabels.forEach((id, when) -> {
                if (when >= t) {
                    deleted.add(id);
                }
            });
            return obj("last_time", String.valueOf(ReplacementServer.seconds()), "del_labels", deleted,
                    "labels", User.since(u.labels.values(), t), "events", User.since(u.events.values(), t),
                    "tomatos", User.since(u.tomatos.values(), t), "tomatos_childs", User.since(u.childs.values(), t),
                    "leavePhones", User.since(u.leavePhones.values(), t), "sleeps", User.since(u.sleeps.values(), t),
                    "guides", User.since(u.guides.values(), 0), "settings", User.since(u.settings.values(), 0),
                    "user_guides_change_logs", User.since(u.guideLogs, t));
        });
        r.put("common/pull_uuids", c -> {
            User u = c.user();
            return obj("last_time", String.valueOf(ReplacementServer.seconds()), "event_uuids", u.events.keySet(),
                    "sleep_uuids", u.sleeps.keySet(), "leavephone_uuids", u.leavePhones.keySet());
        });
        r.put("events/get_pause_list", c -> {
            List<JsonObject> reasons = new ArrayList<>();
            for (JsonObject child : c.user().childs.values()) {
                if (!str(child, "pause_reason").trim().isEmpty()) {
                    reasons.add(child);
                }
            }
            reasons.sort((a, b) -> str(b, "begin_time").compareTo(str(a, "begin_time")));
            int page = Math.max(1, c.num("page", 1)), size = Math.max(1, Math.min(100, c.num("size", 20)));
            int from = Math.min(reasons.size(), (page - 1) * size);
            return obj("list", User.since(reasons.subList(from, Math.min(reasons.size(), from + size)), 0),
                    "total", reasons.size(), "page", page);
        });
        r.put("common/get_version", c -> {
            String v = ReplacementServer.latestVersion;
            return v == null ? null : obj("version", v, "is_force", ReplacementServer.forceUpdate,
                    "download_url", c.base + "/download/tomatoclock-" + v + ".apk", "content", "新版本 " + v);
        });
        r.put("common/get_app_version_urls", c -> {
            JsonArray apps = new JsonArray();
            apps.add(obj("product_name", "1TodoS", "content", "待办清单，规划每一天", "img", "", "download_url", c.base + "/download/1TodoS.apk"));
            apps.add(obj("product_name", "1CalendarS", "content", "日历与日程", "img", "", "download_url", c.base + "/download/1CalendarS.apk"));
            return apps;
        });
    }

    private static long lastTime(ReplacementServer.Call c) {
        try {
            return Long.parseLong(c.str("last_time").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An event with its tomatoes and their pause/focus segments (EventParams); replaces an earlier upload. */
    static void event(User u, JsonObject b) {
        String id = str(b, "event_uuid");
        if (id.isEmpty()) {
            throw refuse("缺少参数 event_uuid");
        }
        JsonObject e = obj("event_uuid", id, "label_uuid", str(b, "label_uuid"), "begin_time", str(b, "begin_time"),
                "end_time", str(b, "end_time"), "create_time", str(b, b.has("create_time") ? "create_time" : "begin_time"));
        if (!str(b, "todo_uuid").isEmpty()) {
            e.addProperty("todo_uuid", str(b, "todo_uuid"));
        }
        User.put(u.events, id, e);
        u.tomatos.values().removeIf(t -> id.equals(str(t, "event_uuid")));
        u.childs.values().removeIf(t -> id.equals(str(t, "event_uuid")));
        for (JsonElement t : ReplacementServer.array(b, "tomatos")) {
            JsonObject tomato = t.getAsJsonObject().deepCopy();
            tomato.remove("childTbList");
            tomato.addProperty("event_uuid", id);
            if (!str(tomato, "tomato_uuid").isEmpty()) {
                User.put(u.tomatos, str(tomato, "tomato_uuid"), tomato);
            }
        }
        for (JsonElement t : ReplacementServer.array(b, "tomatos_child")) {
            JsonObject child = t.getAsJsonObject().deepCopy();
            child.addProperty("event_uuid", id);
            if (!str(child, "child_uuid").isEmpty()) {
                User.put(u.childs, str(child, "child_uuid"), child);
            }
        }
    }

    private static void row(Map<String, JsonObject> rows, JsonObject b, String key) {
        String id = str(b, key);
        if (id.isEmpty()) {
            throw refuse("缺少参数 " + key);
        }
        JsonObject copy = b.deepCopy();
        copy.remove("session_id");
        User.put(rows, id, copy);
    }

    /** A new daily target from begin_date on: the running history row is closed, or replaced when it began that day. */
    private static void guide(User u, String key, String value, String begin) {
        if (key.isEmpty()) {
            throw refuse("缺少参数 setting_key");
        }
        begin = begin.isEmpty() ? LocalDate.now().toString() : begin;
        JsonObject last = null;
        for (JsonObject log : u.guideLogs) {
            if (key.equals(str(log, "setting_key"))) {
                last = log;
            }
        }
        long t = ReplacementServer.seconds();
        if (last != null && begin.equals(str(last, "begin_date"))) {
            last.addProperty("setting_value", value);
            last.addProperty("_t", t);
        } else {
            if (last != null) {
                last.addProperty("end_date", begin);
                last.addProperty("_t", t);
            }
            last = obj("setting_key", key, "setting_value", value, "begin_date", begin, "end_date", "2199-12-31",
                    "create_time", ReplacementServer.now(), "_t", t);
            u.guideLogs.add(last);
        }
        u.guides.put(key, User.plain(last));
    }

    private static void label(User u, JsonObject b) {
        String id = str(b, "label_uuid");
        if (id.isEmpty()) {
            throw refuse("缺少参数 label_uuid");
        }
        if ("del".equals(str(b, "optype"))) {
            u.labels.remove(id);
            u.delLabels.put(id, ReplacementServer.seconds());
            List<String> gone = new ArrayList<>();
            u.events.values().removeIf(e -> id.equals(str(e, "label_uuid")) && gone.add(str(e, "event_uuid")));
            u.tomatos.values().removeIf(t -> id.equals(str(t, "label_uuid")) || gone.contains(str(t, "event_uuid")));
            u.childs.values().removeIf(t -> gone.contains(str(t, "event_uuid")));
            return;
        }
        String now = ReplacementServer.now();
        JsonObject l = u.labels.containsKey(id) ? u.labels.get(id) : obj("label_uuid", id, "create_time", now);
        for (String k : LABEL_FIELDS) {
            if (b.has(k) && !b.get(k).isJsonNull() && !"null".equals(str(b, k))) {
                l.add(k, b.get(k));
            }
        }
        l.addProperty("update_time", now);
        User.put(u.labels, id, l);
        u.delLabels.remove(id);
    }
}
