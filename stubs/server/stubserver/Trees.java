package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.ReplacementServer.obj;
import static stubserver.User.num;
import static stubserver.User.str;

/**
 * Trees of the replacement server, by the rules TreesRuleActivity states. Materials come from the
 * user's uploads (all time): 2 h focus = 1 water, 1 h without the phone = 1 sunlight, 8 h sleep =
 * 1 fertilizer, less what was spent. A tree has 7 HP, full when planted or when it grows; each day
 * without care after the day of the last care takes 1 HP, at 0 it withers (status 3). Each
 * material can be used once a day and once per step: HP +2; all three used makes a step, three
 * steps a level; finishing level 10 finishes the tree (status 2) and gives 50 gold, which buys
 * items of the small shop table.
 */
final class Trees {
    private static final String[] KINDS = {"water", "sunlight", "fertilizer"};
    private static final String[] NAMES = {"浇水", "日照", "施肥"};
    private static final int[] SECONDS_PER = {2 * 3600, 3600, 8 * 3600};
    private static final String[][] SHOP = {{"1", "1TodoS 会员7天", "100"}, {"2", "1CalendarS 会员7天", "100"}, {"3", "白噪音包", "50"}};

    /** One user's trees. */
    static final class Garden {
        JsonObject tree;
        String lastCare, usedDay = "";
        int hpAt, gold, goldTotal, planted;
        final int[] spent = new int[3];
        final boolean[] used = new boolean[3];
        final List<JsonObject> finished = new ArrayList<>(), logs = new ArrayList<>();

        void log(String content, String op, int oldLevel, int newLevel) {
            logs.add(0, obj("content", content, "create_time", ReplacementServer.now(), "op_type", op,
                    "old_level", oldLevel, "new_level", newLevel));
        }
    }

    static void register(Map<String, ReplacementServer.Handler> r) {
        r.put("trees/get_my_tree", c -> main(c.user(), 0, 0));
        r.put("trees/get_new_tree", c -> {
            User u = c.user();
            Garden g = garden(u);
            if (g.tree != null && num(g.tree, "status") == 1) {
                throw ReplacementServer.refuse("当前已有正在种植的树");
            }
            g.planted++;
            g.tree = obj("tree_num", g.planted, "tree_level", 1, "tree_step", 0, "hp", 7, "status", 1, "water", 0,
                    "sunlight", 0, "fertilizer", 0, "begin_date", LocalDate.now().toString());
            g.lastCare = LocalDate.now().toString();
            g.hpAt = 7;
            g.log("种下了第" + g.planted + "棵树", "plant", 1, 1);
            return main(u, 0, 0);
        });
        r.put("trees/plant_tree", c -> {
            User u = c.user();
            Garden g = garden(u);
            int i = Arrays.asList(KINDS).indexOf(c.str("mtype"));
            if (i < 0) {
                throw ReplacementServer.refuse("未知的材料");
            }
            if (g.tree == null || num(g.tree, "status") != 1) {
                throw ReplacementServer.refuse("没有正在种植的树");
            }
            if (material(u, g, i) < 1) {
                throw ReplacementServer.refuse("材料不足");
            }
            if (g.used[i] || num(g.tree, KINDS[i]) == 1) {
                throw ReplacementServer.refuse("今天已经" + NAMES[i] + "过了");
            }
            g.spent[i]++;
            g.used[i] = true;
            g.tree.addProperty(KINDS[i], 1);
            g.hpAt = Math.min(7, num(g.tree, "hp") + 2);
            g.lastCare = LocalDate.now().toString();
            g.tree.addProperty("hp", g.hpAt);
            int level = num(g.tree, "tree_level"), levelUp = 0, stepUp = 0;
            g.log(NAMES[i] + "一次", KINDS[i], level, level);
            if (num(g.tree, "water") + num(g.tree, "sunlight") + num(g.tree, "fertilizer") == 3) {
                for (String k : KINDS) {
                    g.tree.addProperty(k, 0);
                }
                g.hpAt = 7;
                g.tree.addProperty("hp", 7);
                int step = num(g.tree, "tree_step") + 1;
                g.tree.addProperty("tree_step", step);
                if (step < 3) {
                    stepUp = 1;
                    g.log("树成长了一个阶段", "grow", level, level);
                } else if (level < 10) {
                    levelUp = 1;
                    g.tree.addProperty("tree_step", 0);
                    g.tree.addProperty("tree_level", level + 1);
                    g.log("树升级了", "grow_up", level, level + 1);
                } else {
                    g.tree.addProperty("status", 2);
                    g.tree.addProperty("end_date", LocalDate.now().toString());
                    g.gold += 50;
                    g.goldTotal += 50;
                    g.finished.add(g.tree.deepCopy());
                    g.log("第" + num(g.tree, "tree_num") + "棵树种成了，获得50金币", "finish", level, level);
                }
            }
            return main(u, levelUp, stepUp);
        });
        r.put("trees/get_tree_list", c -> {
            Garden g = garden(c.user());
            if ("finish".equals(c.str("type"))) {
                JsonArray trees = new JsonArray();
                g.finished.forEach(trees::add);
                return obj("num", g.finished.size(), "total_gold", g.goldTotal, "curr_gold", g.gold, "trees", trees);
            }
            return obj("tree", g.tree, "num", g.planted);
        });
        r.put("trees/get_shop_list", c -> {
            JsonArray items = new JsonArray();
            for (String[] item : SHOP) {
                items.add(obj("id", item[0], "title", item[1], "img_url", "", "price", Integer.parseInt(item[2])));
            }
            return items;
        });
        r.put("trees/shop_exchange", c -> {
            Garden g = garden(c.user());
            for (String[] item : SHOP) {
                if (item[0].equals(c.str("shop_id"))) {
                    int price = Integer.parseInt(item[2]);
                    if (g.gold < price) {
                        throw ReplacementServer.refuse("金币不足");
                    }
                    g.gold -= price;
                    g.log("兑换了" + item[1] + "，消耗" + price + "金币", "exchange", 0, 0);
                    return obj("gold", g.gold);
                }
            }
            throw ReplacementServer.refuse("商品不存在");
        });
        r.put("trees/get_tree_log", c -> {
            Garden g = garden(c.user());
            int page = Math.max(1, c.num("page", 1)), size = Math.max(1, c.num("size", 15));
            JsonArray logs = new JsonArray();
            g.logs.subList(Math.min(g.logs.size(), (page - 1) * size), Math.min(g.logs.size(), page * size)).forEach(logs::add);
            return logs;
        });
    }

    /** The user's garden with today's state: the day's uses reset, HP lost for the days without care. */
    private static Garden garden(User u) {
        if (u.garden == null) {
            u.garden = new Garden();
        }
        Garden g = u.garden;
        String today = LocalDate.now().toString();
        if (!today.equals(g.usedDay)) {
            g.usedDay = today;
            Arrays.fill(g.used, false);
        }
        if (g.tree != null && num(g.tree, "status") == 1) {
            long idle = ChronoUnit.DAYS.between(LocalDate.parse(g.lastCare), LocalDate.now()) - 1;
            int hp = (int) Math.max(0, g.hpAt - Math.max(0, idle));
            g.tree.addProperty("hp", hp);
            if (hp == 0) {
                g.tree.addProperty("status", 3);
                g.tree.addProperty("end_date", today);
                g.log("第" + num(g.tree, "tree_num") + "棵树枯萎了", "wither", num(g.tree, "tree_level"), num(g.tree, "tree_level"));
            }
        }
        return g;
    }

    private static int material(User u, Garden g, int i) {
        int seconds = i == 0 ? Posters.focusSeconds(u, "") : Posters.seconds(i == 1 ? u.leavePhones.values() : u.sleeps.values(), "");
        return seconds / SECONDS_PER[i] - g.spent[i];
    }

    private static JsonObject main(User u, int levelUp, int stepUp) {
        Garden g = garden(u);
        return obj("material", obj("water", material(u, g, 0), "sunlight", material(u, g, 1), "fertilizer", material(u, g, 2), "gold", g.gold),
                "current_tree", g.tree, "today", obj("water", g.used[0] ? 1 : 0, "sunlight", g.used[1] ? 1 : 0, "fertilizer", g.used[2] ? 1 : 0),
                "level_up", levelUp, "step_up", stepUp, "is_finish", g.tree != null && num(g.tree, "status") == 2 ? 1 : 0);
    }
}
