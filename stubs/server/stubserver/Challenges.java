/*
 * Keeps challenges as Team entries in an insertion-ordered map, each holding its members' join
 * dates, and puts the rangematch/ handlers into the map that register receives. A review ends in
 * status(t): the first call made after the review time sets audit. team() calls status, so every
 * handler that looks up a team by team_id sees the current state. Standard days come from
 * reached(), which walks day by day from start() to today and sums the member's uploads through
 * Posters. The ranking, the calendar and the per-day detail all use reached(). Team ids count up
 * from 1.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ReplacementServer.obj;
import static stubserver.ReplacementServer.refuse;
import static stubserver.User.str;

/**
 * Challenges (rangematch/...) of the replacement server. One challenge per user, created or
 * joined. A new challenge is under review (status 0) until {@link ReplacementServer#challengeReviewSeconds}
 * have passed since it was made (checked on each call); then it is open and its audit_time is
 * that day. Its price ("money") is the fee the server offers at creation
 * ({@link ReplacementServer#challengeFee}, "0": free); a paid one answers a WeChat order that is
 * never paid, so only free ones can be joined. A member reaches the standard on a day when that
 * day's total of range_item (focus, sleep or leavephone, from the uploads) is at least range_limit
 * minutes; ranks go by those days (this month or in total) since the member joined (and the
 * challenge opened), most days first, "0" for none. Only the creator may cancel, and only while
 * under review; any other member may quit (the creator can't). A deleted account leaves every
 * challenge, and the challenges it created end.
 */
final class Challenges {
    private static final class Team {
        String id, title, money, img, item, limit, remark, creator, audit;
        long made;
        final Map<String, String> members = new LinkedHashMap<>();
    }

    private final Map<String, Team> teams = new LinkedHashMap<>();
    private int nextId = 1;

    void register(Map<String, ReplacementServer.Handler> r) {
        r.put("rangematch/get_my_match", c -> {
            Team t = mine(c.user());
            JsonObject my = t == null ? null : obj("id", t.id, "status", status(t), "img_url", t.img, "title", t.title,
                    "num", t.members.size(), "user_type", t.creator.equals(c.user().id) ? 1 : 2);
            return obj("can_create", t == null ? 1 : 0, "fee", ReplacementServer.challengeFee,
                    "money", ReplacementServer.challengeFee, "my", my);
        });
        r.put("rangematch/get_match_list", c -> {
            User u = c.user();
            JsonArray list = new JsonArray();
            for (Team t : teams.values()) {
                if (status(t) == 1) {
                    list.add(obj("id", t.id, "title", t.title, "img_url", t.img, "money", t.money, "num", t.members.size(),
                            "is_join", t.members.containsKey(u.id) ? 1 : 0));
                }
            }
            return list;
        });
        r.put("rangematch/create_team", c -> {
            User u = c.user();
            if (mine(u) != null) {
                throw refuse("每人只能参加一个挑战赛");
            }
            if (c.str("title").trim().isEmpty()) {
                throw refuse("请输入挑战赛名称");
            }
            if (c.num("range_limit", 0) <= 0 || !c.str("range_item").matches("focus|sleep|leavephone")) {
                throw refuse("请选择项目和每日标准");
            }
            Team t = new Team();
            t.id = String.valueOf(nextId++);
            t.title = c.str("title").trim();
            t.money = c.str("fee").isEmpty() ? ReplacementServer.challengeFee : c.str("fee");
            t.img = c.str("img_url");
            t.item = c.str("range_item");
            t.limit = String.valueOf(c.num("range_limit", 0));
            t.remark = c.str("remark");
            t.creator = u.id;
            t.made = System.currentTimeMillis();
            t.members.put(u.id, LocalDate.now().toString());
            teams.put(t.id, t);
            return new JsonArray();
        });
        r.put("rangematch/cancel_create_team", c -> {
            Team t = team(c);
            if (!t.creator.equals(c.user().id) || status(t) != 0) {
                throw refuse("只能取消审核中的自己创建的挑战赛");
            }
            teams.remove(t.id);
            return new JsonArray();
        });
        r.put("rangematch/get_team_detail", c -> {
            User u = c.user();
            Team t = team(c);
            User creator = c.srv.accounts.users.get(t.creator);
            JsonArray users = new JsonArray();
            for (User m : members(c, t)) {
                users.add(obj("u_id", m.id, "nickname", m.nickname, "headimgurl", m.headimgurl));
            }
            return obj("detail", obj("id", t.id, "title", t.title, "nickname", creator == null ? "" : creator.nickname,
                            "money", t.money, "range_item", t.item, "range_limit", t.limit, "img_url", t.img, "remark", t.remark,
                            "invite_img_url", "", "num", t.members.size(), "status", status(t), "audit_time", t.audit),
                    "my", t.members.containsKey(u.id) ? obj("begin_date", t.members.get(u.id)) : null,
                    "userlist", users, "total", users.size());
        });
        r.put("rangematch/join_team", c -> {
            User u = c.user();
            Team t = team(c);
            if (status(t) != 1) {
                throw refuse("挑战赛还在审核中");
            }
            if (mine(u) != null) {
                throw refuse("每人只能参加一个挑战赛");
            }
            double price;
            try {
                price = Double.parseDouble(t.money);
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (price > 0) {
                JsonObject order = obj("appid", "wx-stand-in", "mch_id", "stand-in", "prepay_id", "wx" + System.nanoTime(),
                        "nonce_str", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(ReplacementServer.seconds()),
                        "order_no", "R" + System.currentTimeMillis() + u.id);
                order.addProperty("sign", ReplacementServer.md5(order.toString()).toUpperCase());
                u.orders.add(obj("order_no", order.get("order_no"), "team_id", t.id, "money", t.money, "paid", false));
                return obj("is_need_pay", 1, "order", order);
            }
            t.members.put(u.id, LocalDate.now().toString());
            return obj("is_need_pay", 0);
        });
        r.put("rangematch/quit_team", c -> {
            User u = c.user();
            Team t = team(c);
            if (!t.members.containsKey(u.id)) {
                throw refuse("你没有参加这个挑战赛");
            }
            if (t.creator.equals(u.id)) {
                throw refuse("创建者不能退出挑战赛");
            }
            t.members.remove(u.id);
            return new JsonArray();
        });
        r.put("rangematch/get_range_list", c -> {
            User u = c.user();
            Team t = team(c);
            boolean month = !"total".equals(c.str("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (User m : members(c, t)) {
                rows.add(obj("u_id", m.id, "nickname", m.nickname, "headimgurl", m.headimgurl, "mobile", m.mobile,
                        "day", String.valueOf(reached(t, m, month ? LocalDate.now().withDayOfMonth(1) : LocalDate.MIN).size())));
            }
            // List.sort is stable, so members with equal day counts keep their join order. Ranks
            // are then handed out by position, so ties get different ranks: counts 5, 5 and 3 give
            // ranks 1, 2 and 3.
            rows.sort((a, b) -> Integer.parseInt(str(b, "day")) - Integer.parseInt(str(a, "day")));
            JsonArray list = new JsonArray();
            JsonObject my = null;
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i);
                row.addProperty("krange", "0".equals(str(row, "day")) ? "0" : String.valueOf(i + 1));
                list.add(row);
                my = u.id.equals(str(row, "u_id")) ? row : my;
            }
            return obj("my", my != null ? my : obj("u_id", u.id, "nickname", u.nickname, "headimgurl", u.headimgurl, "krange", "0", "day", "0"),
                    "list", list, "sort_total", list.size(),
                    "team", obj("id", t.id, "title", t.title, "audit_time", t.audit, "range_item", t.item, "range_limit", t.limit));
        });
        r.put("rangematch/get_range_calendar", c -> {
            User u = c.user();
            Team t = team(c);
            JsonArray days = new JsonArray();
            if (t.members.containsKey(u.id)) {
                reached(t, u, LocalDate.MIN).stream().filter(d -> d.startsWith(c.str("month"))).forEach(days::add);
            }
            return days;
        });
        r.put("rangematch/get_detail_by_uid", c -> {
            c.user();
            Team t = team(c);
            User m = c.srv.accounts.users.get(c.str("u_id"));
            JsonArray out = new JsonArray();
            if (m == null || !t.members.containsKey(m.id)) {
                return out;
            }
            List<String> reached = reached(t, m, LocalDate.MIN);
            for (LocalDate d = start(t, m, LocalDate.now().withDayOfMonth(1)); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
                String day = d.toString();
                JsonArray records = new JsonArray();
                for (JsonObject row : records(m, t.item)) {
                    if (str(row, "begin_time").startsWith(day)) {
                        records.add(User.plain(row));
                    }
                }
                out.add(obj("date", day, "day", String.valueOf(d.getDayOfMonth()), "is_reach", reached.contains(day) ? 1 : 0, "list", records));
            }
            return out;
        });
    }

    /** A deleted account's leaving: out of every challenge, and its own challenges end. */
    void leave(String userId) {
        teams.values().removeIf(t -> t.creator.equals(userId));
        teams.values().forEach(t -> t.members.remove(userId));
    }

    /** 0 under review, 1 open; the review ends by time. */
    private int status(Team t) {
        if (t.audit == null && System.currentTimeMillis() - t.made >= ReplacementServer.challengeReviewSeconds * 1000L) {
            t.audit = LocalDate.now().toString();
        }
        return t.audit == null ? 0 : 1;
    }

    private Team mine(User u) {
        for (Team t : teams.values()) {
            if (t.members.containsKey(u.id)) {
                return t;
            }
        }
        return null;
    }

    private Team team(ReplacementServer.Call c) {
        Team t = teams.get(c.str("team_id"));
        if (t == null) {
            throw refuse("挑战赛不存在");
        }
        status(t);
        return t;
    }

    private static List<User> members(ReplacementServer.Call c, Team t) {
        List<User> out = new ArrayList<>();
        for (String id : t.members.keySet()) {
            if (c.srv.accounts.users.containsKey(id)) {
                out.add(c.srv.accounts.users.get(id));
            }
        }
        return out;
    }

    private static Collection<JsonObject> records(User u, String item) {
        return "focus".equals(item) ? u.events.values() : "sleep".equals(item) ? u.sleeps.values() : u.leavePhones.values();
    }

    /** Counting starts at the latest of: from, the member's join day and the opening day. */
    private static LocalDate start(Team t, User m, LocalDate from) {
        LocalDate start = LocalDate.parse(t.members.get(m.id));
        if (t.audit != null && LocalDate.parse(t.audit).isAfter(start)) {
            start = LocalDate.parse(t.audit);
        }
        return from.isAfter(start) ? from : start;
    }

    /** The days ("yyyy-MM-dd") from start up to today on which the member reached the standard. */
    private static List<String> reached(Team t, User m, LocalDate from) {
        List<String> days = new ArrayList<>();
        // range_limit is stored in minutes and the upload totals are in seconds, so a limit of 25
        // becomes 1500.
        int limit = Integer.parseInt(t.limit) * 60;
        for (LocalDate d = start(t, m, from); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            String day = d.toString();
            int total = "focus".equals(t.item) ? Posters.focusSeconds(m, day) : Posters.seconds(records(m, t.item), day);
            if (total >= limit) {
                days.add(day);
            }
        }
        return days;
    }
}
