/*
 * Each handler takes the session's user and works from that user's stored rows, matching a day by
 * comparing the start of each row's begin_time text. focusTomatoes keeps the type 1 rows, seconds
 * adds up their seconds, and dayShare, totals and passed are built on those two. An empty prefix
 * matches every row, and that is how totals gets its all-time figures. passed compares the caller
 * with every other account: if 3 of 8 others are lower, it returns round(375.0)/10 = 37.5. Before
 * building a reply, each share path runs checked, which refuses unless uid is the session's own
 * user and the check matches in either letter case. A day that can't be parsed falls back to
 * today.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ReplacementServer.obj;
import static stubserver.User.num;
import static stubserver.User.str;

/**
 * Figures computed from a user's uploads: common/get_my_range (the share of other users this
 * user passed today, in percent) and the share posters apis/get_long_share and
 * apis/get_events_date_share, checked with the app's own "check" (md5 of uid, day, timestamp and
 * its salt). Focus is the seconds of focus tomatoes (type 1), a finished tomato one of status 1;
 * a day's times (event, leave, sleep) are in minutes as text, a label's total in seconds. This
 * server has no calendar or diary: their counts are 0, "think" is absent; the todo counts and rows
 * are the user's todos (see Todos) by day.
 */
final class Posters {
    static final String API_SALT = "YOUR_API_SALT";

    static void register(Map<String, ReplacementServer.Handler> r) {
        r.put("common/get_my_range", c -> {
            User me = c.user();
            String day = LocalDate.now().toString();
            return obj("focus_percent", passed(c, me, u -> focusSeconds(u, day)),
                    "sleep_percent", passed(c, me, u -> seconds(u.sleeps.values(), day)),
                    "leave_percent", passed(c, me, u -> seconds(u.leavePhones.values(), day)));
        });
        r.put("apis/get_events_date_share", c -> {
            User u = checked(c, c.str("end"));
            return dayShare(u, date(c.str("end")));
        });
        r.put("apis/get_long_share", c -> {
            User u = checked(c, c.str("begin"));
            LocalDate day;
            try {
                ZoneId zone = c.str("zone").isEmpty() ? ZoneId.systemDefault() : ZoneId.of(c.str("zone"));
                day = Instant.parse(c.str("begin")).atZone(zone).toLocalDate();
            } catch (RuntimeException e) {
                day = LocalDate.now();
            }
            JsonArray next = new JsonArray(), list = new JsonArray();
            int week = 0;
            for (int i = 0; i < 7; i++) {
                int n = 0;
                for (JsonObject t : Todos.todos(u)) {
                    if (str(t, "belong_date").startsWith(day.plusDays(i).toString())) {
                        n++;
                        if (i == 0) {
                            list.add(obj("title", str(t, "title"), "product", "todo", "startDate", str(t, "belong_date"),
                                    "endDate", str(t, "belong_date"), "allDay", 0, "color", "#FF6A6A"));
                        }
                    }
                }
                week += n;
                next.add(obj("day", day.plusDays(i).toString(), "tnum", n, "cnum", 0));
            }
            return obj("todo_num_today", list.size(), "todo_num_total", week, "cal_num_today", 0, "cal_num_total", 0,
                    "list", list, "next", next, "tomato", dayShare(u, day));
        });
    }

    private interface Figure {
        int of(User u);
    }

    private static float passed(ReplacementServer.Call c, User me, Figure f) {
        int mine = f.of(me), others = 0, lower = 0;
        for (User u : c.srv.accounts.users.values()) {
            if (u != me) {
                others++;
                lower += f.of(u) < mine ? 1 : 0;
            }
        }
        return others == 0 ? 0f : Math.round(1000f * lower / others) / 10f;
    }

    private static User checked(ReplacementServer.Call c, String day) {
        User u = c.user();
        String check = ReplacementServer.md5(c.str("uid") + day + c.str("timestamp") + API_SALT);
        if (!u.id.equals(c.str("uid")) || !check.equalsIgnoreCase(c.str("check"))) {
            throw ReplacementServer.refuse("校验失败，请重试");
        }
        return u;
    }

    private static LocalDate date(String day) {
        try {
            return LocalDate.parse(day.length() > 10 ? day.substring(0, 10) : day);
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    /** ShortFDataModel for a day: the week up to it, its and all-time totals, its focus by label, sleep and leave. */
    private static JsonObject dayShare(User u, LocalDate day) {
        JsonArray week = new JsonArray();
        for (int i = 6; i >= 0; i--) {
            String d = day.minusDays(i).toString();
            int focus = focusSeconds(u, d) / 60, sleep = seconds(u.sleeps.values(), d) / 60, leave = seconds(u.leavePhones.values(), d) / 60;
            int aim = u.target("attentionMinute", d), sleepAim = u.target("sleepMinute", d), leaveAim = u.target("leavePhoneMinute", d);
            week.add(obj("day", d, "event", focus, "sleep", sleep, "leave", leave, "attentionMinute", aim,
                    "sleepMinute", sleepAim, "leavePhoneMinute", leaveAim,
                    "event_per", share(focus, aim), "sleep_per", share(sleep, sleepAim), "leave_per", share(leave, leaveAim)));
        }
        String d = day.toString();
        JsonArray list = new JsonArray();
        Map<String, int[]> byLabel = new LinkedHashMap<>();
        for (JsonObject t : focusTomatoes(u, d)) {
            int[] sum = byLabel.computeIfAbsent(str(t, "label_uuid"), k -> new int[3]);
            sum[0] += num(t, "seconds");
            sum[1] += num(t, "status") == 1 ? 1 : 0;
        }
        for (JsonObject e : u.events.values()) {
            if (str(e, "begin_time").startsWith(d) && byLabel.containsKey(str(e, "label_uuid"))) {
                byLabel.get(str(e, "label_uuid"))[2]++;
            }
        }
        byLabel.forEach((id, sum) -> {
            JsonObject label = u.labels.getOrDefault(id, new JsonObject());
            list.add(obj("op_type", "focus", "name", str(label, "name").isEmpty() ? "未分类" : str(label, "name"),
                    "color", color(str(label, "color"), "#FF6A6A"), "gradient_color", color(str(label, "gradient_color"), "#FFA26A"),
                    "total", String.valueOf(sum[0]), "tomato_count", String.valueOf(sum[1]), "event_count", String.valueOf(sum[2])));
        });
        if (seconds(u.sleeps.values(), d) > 0) {
            list.add(obj("op_type", "sleep", "name", "睡眠", "total", String.valueOf(seconds(u.sleeps.values(), d))));
        }
        if (seconds(u.leavePhones.values(), d) > 0) {
            list.add(obj("op_type", "leave", "name", "离开手机", "total", String.valueOf(seconds(u.leavePhones.values(), d))));
        }
        return obj("next", week, "today", totals(u, d), "total", totals(u, ""), "list", list);
    }

    /** PosterFocusModel of the times starting with prefix ("" for all). */
    private static JsonObject totals(User u, String prefix) {
        int events = 0;
        for (JsonObject e : u.events.values()) {
            events += str(e, "begin_time").startsWith(prefix) ? 1 : 0;
        }
        int done = 0;
        for (JsonObject t : focusTomatoes(u, prefix)) {
            done += num(t, "status") == 1 ? 1 : 0;
        }
        return obj("event", String.valueOf(focusSeconds(u, prefix) / 60), "leave", String.valueOf(seconds(u.leavePhones.values(), prefix) / 60),
                "sleep", String.valueOf(seconds(u.sleeps.values(), prefix) / 60), "tomato_count", String.valueOf(done),
                "event_count", String.valueOf(events));
    }

    static List<JsonObject> focusTomatoes(User u, String prefix) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : u.tomatos.values()) {
            if (num(t, "type") == 1 && str(t, "begin_time").startsWith(prefix)) {
                out.add(t);
            }
        }
        return out;
    }

    static int focusSeconds(User u, String prefix) {
        return seconds(focusTomatoes(u, prefix), prefix);
    }

    /** Sum of "seconds" of the rows whose begin_time starts with prefix. */
    static int seconds(Collection<JsonObject> rows, String prefix) {
        int sum = 0;
        for (JsonObject row : rows) {
            sum += str(row, "begin_time").startsWith(prefix) ? num(row, "seconds") : 0;
        }
        return sum;
    }

    private static double share(int done, int aim) {
        return aim <= 0 ? 0 : Math.min(1.0, (double) done / aim);
    }

    private static String color(String c, String fallback) {
        return c.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})") ? c : fallback;
    }
}
