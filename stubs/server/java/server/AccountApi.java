// Start and account endpoints of the replacement backend: login (password, SMS code or openId), SMS codes,
// register, phone binding, login password, and the current user in both worlds' shapes.
// SMS cannot be sent from here: an issued code is printed to the server log (and kept in Db.code(mobile)).
package server;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountApi {

    private static final Random RANDOM = new Random();

    public static void register(Server s) {
        s.api("login", AccountApi::login);
        s.api("reqValidateCode", r -> {
            String error = sendCode(r);
            return error == null ? Api.ok("发送成功", null) : Api.fail(error);
        });
        // the SMS code of the bank-card form (JSON body {mobile})
        s.shop("login.index.yzm", r -> {
            String error = sendCode(r);
            return error == null ? Api.ok("发送成功", null) : Api.fail(error);
        });
        s.api("register", AccountApi::registerUser);
        s.api("bindPhone", AccountApi::bindPhone);
        s.api("setLoginPwd", AccountApi::setLoginPwd);
        s.api("getSelfUserInfo", r -> r.user() == null ? Api.fail("请先登录") : Api.ok(shopUser(r.db, r.user())));
        s.api("reqUserLevel", AccountApi::reqUserLevel);
        s.api("GetUserInfo", r -> r.user() == null ? Api.xfail("请先登录") : Api.xok(xhUser(r.db, r.user())));
        s.api("getPhoneCode", r -> {
            String error = sendCode(r);
            return error == null ? Api.xok("验证码已发送", null) : Api.xfail(error);
        });
    }

    // ------------------------------------------------------------------ handlers

    /**
     * login(mobile, type, password, code, lng, lat, city_name, city_id, openid, avatar, nickname). The kind of
     * login follows from what is sent: openid → third-party login (a new user on first use), password →
     * password login, code → SMS login (a new user on first use of the mobile). "type" is not needed for that.
     */
    private static Object login(Req r) {
        String mobile = r.str("mobile");
        String password = r.str("password");
        String code = r.str("code");
        String openid = r.str("openid");
        Map<String, Object> user;
        if (!openid.isEmpty()) {
            user = r.db.find("users", "openid", openid);
            if (user == null) {
                user = newUser(r.db, "", "", r.str("nickname"), r.str("avatar"), openid);
            }
        } else if (mobile.isEmpty()) {
            return Api.fail("请输入手机号");
        } else if (!password.isEmpty()) {
            user = r.db.find("users", "mobile", mobile);
            if (user == null) {
                return Api.fail("用户不存在");
            }
            if (Api.text(user.get("password")).isEmpty()) {
                return Api.fail("该账号未设置密码，请使用验证码登录");
            }
            if (!password.equals(Api.text(user.get("password")))) {
                return Api.fail("密码错误");
            }
        } else if (!code.isEmpty()) {
            if (!r.db.checkCode(mobile, code)) {
                return Api.fail("验证码错误");
            }
            user = r.db.find("users", "mobile", mobile);
            if (user == null) {
                user = newUser(r.db, mobile, "", "", "", "");
            }
        } else {
            return Api.fail("请输入密码或验证码");
        }
        for (String key : new String[]{"lng", "lat", "city_name", "city_id"}) {
            if (!r.str(key).isEmpty()) {
                user.put(key, r.str(key));
            }
        }
        return Api.ok("登录成功", loginData(r.db, user));
    }

    /** register(mobile, code, password): a new user with a mobile and password, logged in at once. */
    private static Object registerUser(Req r) {
        String mobile = r.str("mobile");
        String password = r.str("password");
        if (!isMobile(mobile)) {
            return Api.fail("手机号格式不正确");
        }
        if (r.db.find("users", "mobile", mobile) != null) {
            return Api.fail("该手机号已注册");
        }
        if (password.length() < 6 || password.length() > 20) {
            return Api.fail("密码长度为6-20位");
        }
        if (!r.db.checkCode(mobile, r.str("code"))) {
            return Api.fail("验证码错误");
        }
        Map<String, Object> user = newUser(r.db, mobile, password, "", "", "");
        return Api.ok("注册成功", loginData(r.db, user));
    }

    /** bindPhone(code, mobile) for the logged-in user. */
    private static Object bindPhone(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) {
            return Api.fail("手机号格式不正确");
        }
        Map<String, Object> other = r.db.find("users", "mobile", mobile);
        if (other != null && other != user) {
            return Api.fail("该手机号已被其他账号绑定");
        }
        if (!r.db.checkCode(mobile, r.str("code"))) {
            return Api.fail("验证码错误");
        }
        user.put("mobile", mobile);
        return Api.ok("绑定成功", null);
    }

    /** setLoginPwd(mobile, password) for the logged-in user. */
    private static Object setLoginPwd(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        String password = r.str("password");
        if (password.length() < 6 || password.length() > 20) {
            return Api.fail("密码长度为6-20位");
        }
        user.put("password", password);
        return Api.ok("设置成功", null);
    }

    /** reqUserLevel(user_id); without user_id, the logged-in user. Whole body {code, msg, data}. */
    private static Object reqUserLevel(Req r) {
        Map<String, Object> user = r.str("user_id").isEmpty() ? r.user() : r.db.get("users", r.str("user_id"));
        if (user == null) {
            return Api.fail("用户不存在");
        }
        return Api.ok(Api.map(
                "level", Api.num(user.get("level")),
                "windows", Api.num(user.get("windows")),
                "open_live", Api.text(user.get("open_live")),
                "fans", r.db.count("follows", "follow_id", user.get("id")),
                "ordermoney", Api.num(user.get("ordermoney")),
                "is_vip", Api.num(user.get("is_vip"))));
    }

    /** Issues a 4-digit code to param "mobile" and logs it. Returns an error message, or null when sent. */
    private static String sendCode(Req r) {
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) {
            return "手机号格式不正确";
        }
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        r.db.putCode(mobile, code);
        System.out.println("[sms] " + mobile + " 验证码: " + code);
        return null;
    }

    // ------------------------------------------------------------------ users

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    /** A new row in "users" with every field the two user views read. */
    public static Map<String, Object> newUser(Db db, String mobile, String password, String nickname, String avatar,
                                              String openid) {
        int id = db.nextId("users");
        String name = !nickname.isEmpty() ? nickname
                : "用户" + (mobile.length() >= 4 ? mobile.substring(mobile.length() - 4) : String.valueOf(id));
        return db.insert("users", Api.map(
                "mobile", mobile, "password", password, "nickname", name, "avatar", avatar, "openid", openid,
                "token", "", "sex", 0, "age", 0, "province", "", "city", "", "area", "", "content", "",
                "credit1", "0", "credit2", "0.00", "level", 0, "windows", 0, "open_live", "0", "ordermoney", 0,
                "is_vip", 0, "code", String.valueOf(100000 + id), "balance", 0, "redDiamond", 0, "luckyCount", 0,
                "isCheck", 0, "materGroupId", "", "lookRoomId", "", "lookRoomName", "",
                "topupLevel", Api.map("level", "0", "iconUrl", ""),
                "reciveLevel", Api.map("level", "0", "iconUrl", ""),
                "honorInfo", ""));
    }

    /** The user's token (issued on first login and kept) and the shop-world user fields. */
    private static Map<String, Object> loginData(Db db, Map<String, Object> user) {
        if (Api.text(user.get("token")).isEmpty()) {
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
        }
        Map<String, Object> data = shopUser(db, user);
        data.put("token", user.get("token"));
        return data;
    }

    /** The shop/video world user (UserMsgBean / UserNetBean fields). The password itself is not sent. */
    public static Map<String, Object> shopUser(Db db, Map<String, Object> u) {
        Object id = u.get("id");
        int handUp = 0;
        List<Map<String, Object>> videos = db.findAll("videos", "user_id", id);
        for (Map<String, Object> v : videos) {
            handUp += Api.num(v.get("give_up"));
        }
        return Api.map(
                "id", Api.text(id),
                "nickname", Api.text(u.get("nickname")),
                "avatar", Api.text(u.get("avatar")),
                "age", Api.num(u.get("age")),
                "gender", Api.text(u.get("sex")),
                "province", Api.text(u.get("province")),
                "city", Api.text(u.get("city")),
                "area", Api.text(u.get("area")),
                "content", Api.text(u.get("content")),
                "mobile", Api.text(u.get("mobile")),
                "pwd", Api.text(u.get("password")).isEmpty() ? "" : "******",
                "credit1", Api.text(u.get("credit1")),
                "credit2", Api.text(u.get("credit2")),
                "fans", db.count("follows", "follow_id", id),
                "follow", db.count("follows", "user_id", id),
                "follow_user", db.count("follows", "user_id", id),
                "follow_status", 0,
                "follow_video", db.count("video_collects", "user_id", id),
                "give_up", db.count("video_likes", "user_id", id),
                "hand_up", handUp,
                "video_num", videos.size());
    }

    /** The voice-room world user (UserModelBean fields). The password itself is not sent. */
    public static Map<String, Object> xhUser(Db db, Map<String, Object> u) {
        Object id = u.get("id");
        return Api.map(
                "id", Api.text(id),
                "name", Api.text(u.get("nickname")),
                "avatar", Api.text(u.get("avatar")),
                "code", Api.text(u.get("code")),
                "sex", Api.num(u.get("sex")),
                "notes", Api.text(u.get("content")),
                "mobile", Api.text(u.get("mobile")),
                "password", Api.text(u.get("password")).isEmpty() ? "" : "******",
                "balance", u.get("balance") instanceof Number ? u.get("balance") : 0,
                "redDiamond", u.get("redDiamond") instanceof Number ? u.get("redDiamond") : 0,
                "luckyCount", Api.num(u.get("luckyCount")),
                "isCheck", Api.num(u.get("isCheck")),
                "fans", db.count("follows", "follow_id", id),
                "follow", db.count("follows", "user_id", id),
                "materGroupId", Api.text(u.get("materGroupId")),
                "lookRoomId", Api.text(u.get("lookRoomId")),
                "lookRoomName", Api.text(u.get("lookRoomName")),
                "topupLevel", u.get("topupLevel") != null ? u.get("topupLevel") : Api.map("level", "0", "iconUrl", ""),
                "reciveLevel", u.get("reciveLevel") != null ? u.get("reciveLevel") : Api.map("level", "0", "iconUrl", ""),
                "honorInfo", Api.text(u.get("honorInfo")));
    }
}
