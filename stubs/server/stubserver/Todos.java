package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.ReplacementServer.obj;
import static stubserver.User.num;
import static stubserver.User.str;

/**
 * Todos of the replacement server. Its rules:
 * - common/add_to_todo puts the todo in the user's inbox project "收集箱", planned for the moment
 *   it was added (belong_date "yyyy-MM-dd HH:mm:ss"), one tomato of the user's tomato length
 *   (setting "tomatoMinute", else 25 minutes). {@link #plan} stands in for the user's todo app,
 *   which plans todos with more tomatoes or for other days.
 * - finish_tomato counts the finished focus tomatoes (type 1, status 1) of the events uploaded
 *   (events/commit_event, common/batch_commit_data) with its todo_uuid.
 * - events/get_todo_tomato_list_new, type "unplan": the inbox project (type 2: its todos are in
 *   "list") with every todo not yet finished (finish_tomato below plan_tomato), whatever its day.
 * - type "bypage" with a page number: the planned todos by date, 30 (size) a page: page 1 on from
 *   today, page -1 the nearest ones before today, -2 those before; with page a day
 *   "yyyy-MM-dd", "before" (before today) or "after" (after the 5 days from today): that group
 *   (the week view). Every "bypage" answer carries the counts of the week view in "dates".
 */
public final class Todos {
    private Todos() {
    }

    /** The user's todo app planning a todo for the account with this phone on day (yyyy-MM-dd). */
    public static void plan(ReplacementServer s, String mobile, String title, String day, int tomatoes, int minutes) {
        synchronized (s) {
            for (User u : s.accounts.users.values()) {
                if (mobile.equals(u.mobile)) {
                    String uuid = UUID.randomUUID().toString().replace("-", "");
                    u.todos.put(uuid, obj("uuid", uuid, "title", title, "belong_date", day + " 09:00:00", "plan_tomato", tomatoes,
                            "tomato_second", minutes * 60, "p_uuid", "inbox"));
                }
            }
        }
    }

    static void register(Map<String, ReplacementServer.Handler> r) {
        r.put("common/add_to_todo", c -> {
            User u = c.user();
            String title = c.str("title").trim();
            if (title.isEmpty()) {
                throw ReplacementServer.refuse("请输入待办内容");
            }
            String uuid = UUID.randomUUID().toString().replace("-", "");
            int minutes = u.settings.containsKey("tomatoMinute") ? num(u.settings.get("tomatoMinute"), "setting_value") : 0;
            u.todos.put(uuid, obj("uuid", uuid, "title", title, "belong_date", ReplacementServer.now(), "plan_tomato", 1,
                    "tomato_second", (minutes > 0 ? minutes : 25) * 60, "p_uuid", "inbox"));
            return new JsonArray();
        });
        ReplacementServer.Handler projects = c -> {
            User u = c.user();
            JsonArray open = new JsonArray();
            int seconds = 0;
            for (JsonObject t : todos(u)) {
                if (num(t, "finish_tomato") < num(t, "plan_tomato")) {
                    open.add(t);
                    seconds += num(t, "tomato_second") * num(t, "plan_tomato");
                }
            }
            JsonArray list = new JsonArray();
            list.add(obj("uuid", "inbox", "name", "收集箱", "type", 2, "p_uuid", "", "image_url", "", "list", open,
                    "childs", new JsonArray(), "todo_count", open.size(), "total_second", seconds));
            return list;
        };
        r.put("events/get_todo_tomato_list", projects);
        r.put("events/get_todo_tomato_list_new", c -> {
            if ("unplan".equals(c.str("type"))) {
                return projects.handle(c);
            }
            User u = c.user();
            String today = LocalDate.now().toString(), last = LocalDate.now().plusDays(4).toString();
            String group = c.str("page");
            List<JsonObject> all = todos(u), chosen = new ArrayList<>();
            JsonObject dates = obj("before", 0, "day1", 0, "day2", 0, "day3", 0, "day4", 0, "day5", 0, "after", 0);
            for (JsonObject t : all) {
                String day = day(t);
                String key = day.compareTo(today) < 0 ? "before" : day.compareTo(last) > 0 ? "after"
                        : "day" + (LocalDate.parse(day).toEpochDay() - LocalDate.now().toEpochDay() + 1);
                dates.addProperty(key, dates.get(key).getAsInt() + 1);
                if (day.equals(group) || ("before".equals(group) && day.compareTo(today) < 0)
                        || ("after".equals(group) && day.compareTo(last) > 0)) {
                    chosen.add(t);
                }
            }
            if (!group.matches("\\d{4}-\\d{2}-\\d{2}|before|after")) {
                int page = c.num("page", 1), size = Math.max(1, c.num("size", 30));
                List<JsonObject> side = new ArrayList<>();
                for (JsonObject t : all) {
                    if (page >= 1 == day(t).compareTo(today) >= 0) {
                        side.add(t);
                    }
                }
                int to = page >= 1 ? Math.min(side.size(), page * size) : Math.max(0, side.size() - Math.max(0, -page - 1) * size);
                int from = page >= 1 ? Math.min(to, (page - 1) * size) : Math.max(0, to - size);
                chosen = side.subList(from, to);
            }
            JsonArray list = new JsonArray();
            chosen.forEach(list::add);
            return obj("list", list, "dates", dates);
        });
    }

    private static String day(JsonObject todo) {
        return str(todo, "belong_date").length() >= 10 ? str(todo, "belong_date").substring(0, 10) : "";
    }

    /** The user's planned todos by date, each with its finish_tomato from the uploads. */
    static List<JsonObject> todos(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : u.todos.values()) {
            int done = 0;
            for (JsonObject e : u.events.values()) {
                if (str(t, "uuid").equals(str(e, "todo_uuid"))) {
                    for (JsonObject tomato : Posters.focusTomatoes(u, "")) {
                        done += str(e, "event_uuid").equals(str(tomato, "event_uuid")) && num(tomato, "status") == 1 ? 1 : 0;
                    }
                }
            }
            JsonObject copy = t.deepCopy();
            copy.addProperty("finish_tomato", done);
            out.add(copy);
        }
        out.sort((a, b) -> str(a, "belong_date").compareTo(str(b, "belong_date")));
        return out;
    }
}
