/*
 * Keeps accounts, sessions and sent codes in maps and puts one handler per user/ path into the map
 * that register receives. Each handler finds or creates a User through byMobile, byCode or byWx.
 * login then maps a fresh session id to the user's id and builds the LoginModel from the user's
 * fields and the server's static switches. Account ids count up from 10001. A code is keyed on
 * mobile plus type, so a code sent for one type fails for another, and a check does not use it up:
 * it passes again until it expires or a new one replaces it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.ReplacementServer.obj;
import static stubserver.ReplacementServer.refuse;

/**
 * Accounts of the replacement server (user/...): the SMS code stand-in, phone, password and
 * WeChat sign-in, sessions and the user info the app reads. A new account gets the daily targets
 * the app sent at login ("params"; else 200/60/480 minutes, the app's own defaults) from its
 * creation day, and one label to start with. A deleted account leaves its challenges.
 */
final class Accounts {
    static final Map<String, Integer> DEFAULT_TARGETS = Map.of("attentionMinute", 200, "leavePhoneMinute", 60, "sleepMinute", 480);
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final long CODE_LIFE_MS = 30 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** "mobile|type" to {code, sent millis}. */
    private final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    private int nextId = 10001;

    void register(Map<String, ReplacementServer.Handler> r) {
        r.put("user/send_code", c -> {
            String mobile = c.str("mobile").trim();
            if (mobile.isEmpty()) {
                throw refuse("请输入手机号");
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(mobile + "|" + c.str("type"), new String[]{code, String.valueOf(System.currentTimeMillis())});
            lastCodes.put(mobile, code);
            System.out.println("[SMS] to " + c.str("mobile_area") + " " + mobile + " (type " + c.str("type") + "): code " + code);
            return new JsonArray();
        });
        r.put("user/login_new", c -> {
            User u = byMobile(c.str("mobile"));
            if (u != null && u.password == null) {
                throw refuse("该账号未设置密码，请使用验证码登录");
            }
            if (u == null || !u.password.equals(c.str("password"))) {
                throw refuse("手机号或密码错误");
            }
            return login(c, u);
        });
        r.put("user/login_by_code_new", c -> login(c, byCode(c, "5")));
        r.put("user/auth_new", c -> {
            // Any code is taken as it stands: the WeChat user is cut from the code's own text, and
            // nothing asks WeChat to exchange the code.
            String wx = wxUser(required(c, "code"));
            User u = byWx(wx);
            return u != null ? login(c, u) : obj("has_wx", 1, "has_mobile", 0, "wxinfo", wx);
        });
        r.put("user/wx_register", c -> login(c, bindWx(byCode(c, "1"), required(c, "wxinfo"))));
        r.put("user/login_by_code_and_wx", c -> login(c, bindWx(byCode(c, "5"), wxUser(required(c, "wx_code")))));
        r.put("user/login_by_password_and_wx", c -> {
            User u = byMobile(c.str("mobile"));
            if (u == null || u.password == null || !u.password.equals(c.str("password"))) {
                throw refuse("手机号或密码错误");
            }
            return login(c, bindWx(u, wxUser(required(c, "wx_code"))));
        });
        r.put("user/bind_wx", c -> {
            bindWx(c.user(), wxUser(required(c, "code")));
            return new JsonArray();
        });
        r.put("user/userinfo", c -> loginModel(c, c.user(), c.session));
        r.put("user/change_nickname", c -> {
            c.user().nickname = required(c, "nickname");
            return new JsonArray();
        });
        r.put("user/change_cover", c -> {
            c.user().headimgurl = required(c, "cover");
            return new JsonArray();
        });
        r.put("user/change_password", c -> {
            String mobile = c.str("mobile").trim();
            if (byMobile(mobile) == null) {
                throw refuse("该手机号未注册");
            }
            checkCode(mobile, "3", c.str("code"));
            byMobile(mobile).password = required(c, "new_password");
            return new JsonArray();
        });
        r.put("user/change_mobile", c -> {
            User u = c.user();
            String mobile = c.str("mobile").trim();
            User other = byMobile(mobile);
            if (other != null && other != u) {
                throw refuse("该手机号已绑定其他账号");
            }
            checkCode(mobile, "2", c.str("code"));
            u.mobile = mobile;
            u.mobileArea = c.str("mobile_area");
            return new JsonArray();
        });
        r.put("user/logout", c -> {
            c.user();
            sessions.remove(c.session);
            return new JsonArray();
        });
        r.put("user/destory_user", c -> {
            User u = c.user();
            // The check is the MD5 of user id, session, SIGN_SECRET and the sent timestamp,
            // compared without regard to case; the timestamp's age is never looked at.
            String check = ReplacementServer.md5(u.id + c.session + SIGN_SECRET + c.str("timestamp"));
            if (!check.equalsIgnoreCase(c.str("check"))) {
                throw refuse("校验失败，请重试");
            }
            users.remove(u.id);
            sessions.values().removeIf(u.id::equals);
            c.srv.challenges.leave(u.id);
            return new JsonObject();
        });
    }

    User bySession(String session) {
        String id = session == null ? null : sessions.get(session);
        return id == null ? null : users.get(id);
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile != null && u.mobile.equals(mobile.trim())) {
                return u;
            }
        }
        return null;
    }

    private User byWx(String wx) {
        for (User u : users.values()) {
            if (wx.equals(u.wx)) {
                return u;
            }
        }
        return null;
    }

    private static String required(ReplacementServer.Call c, String key) {
        String v = c.str(key).trim();
        if (v.isEmpty()) {
            throw refuse("缺少参数 " + key);
        }
        return v;
    }

    /** The WeChat user a sign-in code stands for: the WeChat stand-in's codes are "<user>.<nonce>". */
    private static String wxUser(String code) {
        return code.lastIndexOf('.') > 0 ? code.substring(0, code.lastIndexOf('.')) : code;
    }

    private void checkCode(String mobile, String type, String code) {
        String[] sent = codes.get(mobile + "|" + type);
        if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFE_MS || !sent[0].equals(code.trim())) {
            throw refuse("验证码错误");
        }
    }

    /** The account of the phone after checking its code; created on first login. */
    private User byCode(ReplacementServer.Call c, String type) {
        String mobile = c.str("mobile").trim();
        checkCode(mobile, type, c.str("code"));
        User u = byMobile(mobile);
        if (u == null) {
            u = create(c);
            u.mobile = mobile;
            u.mobileArea = c.str("mobile_area");
            u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        }
        return u;
    }

    private User bindWx(User u, String wx) {
        User holder = byWx(wx);
        if (holder != null && holder != u) {
            throw refuse("该微信已绑定其他账号");
        }
        if (u.wx != null && !u.wx.equals(wx)) {
            throw refuse("该账号已绑定其他微信");
        }
        u.wx = wx;
        return u;
    }

    private User create(ReplacementServer.Call c) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.shareToken = UUID.randomUUID().toString().replace("-", "");
        u.created = LocalDate.now().toString();
        u.nickname = "微信用户";
        Map<String, String> targets = new LinkedHashMap<>();
        DEFAULT_TARGETS.forEach((k, v) -> targets.put(k, String.valueOf(v)));
        try {
            JsonElement sent = JsonParser.parseString(c.str("params"));
            if (sent.isJsonArray()) {
                for (JsonElement e : sent.getAsJsonArray()) {
                    targets.put(User.str(e.getAsJsonObject(), "setting_key"), User.str(e.getAsJsonObject(), "setting_value"));
                }
            }
        } catch (RuntimeException notSent) {
            // no targets sent: the defaults stay
        }
        String now = ReplacementServer.now();
        targets.forEach((k, v) -> {
            u.guides.put(k, obj("setting_key", k, "setting_value", v, "begin_date", u.created, "end_date", "2199-12-31", "create_time", now));
            JsonObject log = u.guides.get(k).deepCopy();
            log.addProperty("_t", ReplacementServer.seconds());
            u.guideLogs.add(log);
        });
        String label = UUID.randomUUID().toString().replace("-", "");
        User.put(u.labels, label, obj("label_uuid", label, "name", "专注", "color", "#FF6A6A", "gradient_color", "#FFA26A",
                "create_time", now, "update_time", now, "follow_app", 1, "tomato_minute", 25, "rest_minute", 5,
                "longrest_minute", 15, "longrest_interval", 4));
        users.put(u.id, u);
        return u;
    }

    /** A new session for the user and the LoginModel with it. */
    private JsonObject login(ReplacementServer.Call c, User u) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, u.id);
        return loginModel(c, u, session);
    }

    private JsonObject loginModel(ReplacementServer.Call c, User u, String session) {
        JsonObject info = obj("id", u.id, "nickname", u.nickname, "headimgurl", u.headimgurl, "mobile", u.mobile,
                "mobile_area", u.mobileArea, "status", "1", "session_id", session, "share_token", u.shareToken,
                "vip_end_date", "", "guides", User.since(u.guides.values(), 0), "settings", User.since(u.settings.values(), 0),
                "labels", User.since(u.labels.values(), 0), "has_expired", 0, "has_wx", u.hasWx() ? 1 : 0,
                "has_mobile", u.hasMobile() ? 1 : 0, "is_vip", 0, "permanent_vip", 0, "agency_type", 0, "user_type", 0,
                "check_gift", 0, "is_todo", 1, "pf_status", ReplacementServer.offerShown,
                "mr_status", ReplacementServer.activityEntry, "pm_status", ReplacementServer.reviewPassed,
                "cac_status", ReplacementServer.campaign, "cac_data", ReplacementServer.campaign ? Campaign.data(c.base) : null,
                "wxwork", 0, "wxwork_re", 0);
        return obj("has_wx", u.hasWx() ? 1 : 0, "has_mobile", u.hasMobile() ? 1 : 0, "userinfo", info);
    }
}
