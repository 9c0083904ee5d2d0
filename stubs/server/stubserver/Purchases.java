/*
 * The handlers read one fixed product table, which products rebuilds on every call; LIFELONG is
 * appended only when looking a product up by type. OFFER_ENDS is set once, when the class loads,
 * so once that second has passed the offer path returns an empty object. create_order_wx signs its
 * reply with the upper-case md5 of the reply's own JSON and records an unpaid order on the user.
 * The key listings read a copy of KEYS taken under its lock and compare is_used and type as text.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.ReplacementServer.obj;

/**
 * Purchases and keys of the replacement server, a billing stand-in: the server's product table
 * (types 4 year, 2 quarter, 1 month; 5 lifelong, offered until a week after the server started),
 * WeChat orders that are made but never paid, and a key server that refuses every key. Users hold
 * no keys unless test code hands them some (testOnlyGiveKey, as the gifts of a paid order would be).
 */
public final class Purchases {
    private static final long OFFER_ENDS = ReplacementServer.seconds() + 7 * 24 * 3600;
    private static final JsonObject LIFELONG = product(5, "168", "298", "终身会员", "一次购买，永久使用");
    /** CD keys held, by the holder's phone number. */
    private static final Map<String, List<JsonObject>> KEYS = new HashMap<>();

    /** Test code only: the user with this phone number holds a key for a product type (4, 2, 1 or 5). */
    public static void testOnlyGiveKey(String mobile, int type, String code, boolean used) {
        JsonArray all = products();
        all.add(LIFELONG);
        String name = "";
        for (JsonElement p : all) {
            if (p.getAsJsonObject().get("type").getAsInt() == type) {
                name = User.str(p.getAsJsonObject(), "content_header");
            }
        }
        synchronized (KEYS) {
            KEYS.computeIfAbsent(mobile, m -> new ArrayList<>()).add(obj("type", String.valueOf(type), "type_name", name,
                    "code", code, "is_used", used ? 1 : 0, "update_time", ReplacementServer.now()));
        }
    }

    private static List<JsonObject> keys(User u) {
        synchronized (KEYS) {
            return new ArrayList<>(KEYS.getOrDefault(u.mobile, new ArrayList<>()));
        }
    }

    private static JsonObject product(int type, String money, String old, String header, String footer) {
        return obj("type", type, "money", money, "old_money", old, "content_header", header, "content_footer", footer,
                "gift_title", "", "gift_content", "");
    }

    private static JsonArray products() {
        JsonArray list = new JsonArray();
        list.add(product(4, "68", "128", "年度会员", "低至5.7元/月"));
        list.add(product(2, "25", "36", "季度会员", "低至8.3元/月"));
        list.add(product(1, "12", "15", "月度会员", "随时可续"));
        return list;
    }

    static void register(Map<String, ReplacementServer.Handler> r) {
        r.put("share/get_order_settings_common", c -> products());
        r.put("active/get_last_time_202108", c -> OFFER_ENDS > ReplacementServer.seconds()
                ? obj("price", LIFELONG, "time", "活动截止 " + Instant.ofEpochSecond(OFFER_ENDS).atZone(ZoneId.systemDefault()).toLocalDate(), "last_time", OFFER_ENDS - ReplacementServer.seconds())
                : new JsonObject());
        r.put("order/create_order_wx", c -> {
            User u = c.user();
            JsonObject chosen = null;
            JsonArray all = products();
            all.add(LIFELONG);
            for (JsonElement p : all) {
                if (User.str(p.getAsJsonObject(), "type").equals(c.str("type"))) {
                    chosen = p.getAsJsonObject();
                }
            }
            if (chosen == null) {
                throw ReplacementServer.refuse("商品不存在");
            }
            String orderNo = "T" + System.currentTimeMillis() + u.id;
            JsonObject pay = obj("appid", "wx-stand-in", "mch_id", "stand-in", "prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""),
                    "nonce_str", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(ReplacementServer.seconds()),
                    "order_no", orderNo);
            pay.addProperty("sign", ReplacementServer.md5(pay.toString()).toUpperCase());
            u.orders.add(obj("order_no", orderNo, "type", chosen.get("type"), "money", chosen.get("money"), "paid", false));
            return pay;
        });
        r.put("share/do_exchange", c -> {
            c.user();
            throw ReplacementServer.refuse("兑换码无效或已被使用");
        });
        r.put("share/get_code_count_by_product_and_group", c -> {
            Map<String, JsonObject> counts = new LinkedHashMap<>();
            for (JsonObject k : keys(c.user())) {
                if (User.num(k, "is_used") == 0) {
                    JsonObject n = counts.computeIfAbsent(User.str(k, "type"), t -> obj("type", t, "type_name", k.get("type_name"), "total", 0));
                    n.addProperty("total", String.valueOf(User.num(n, "total") + 1));
                }
            }
            JsonArray list = new JsonArray();
            counts.values().forEach(list::add);
            return list;
        });
        r.put("share/get_code_list_by_product_and_group", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject k : keys(c.user())) {
                if (User.str(k, "is_used").equals(c.str("is_used")) && (c.str("type").isEmpty() || User.str(k, "type").equals(c.str("type")))) {
                    list.add(k);
                }
            }
            return list;
        });
    }
}
