// Home-tab video endpoints of the replacement backend (shop/video envelope, success code 1): the feeds (recommended,
// same city, followed users), the floating bubble, likes, collects, the share link, two-level comments and their likes,
// follows, gifts to a video's author, BB coin packages, coin orders and their payment, the coin wallet, goods links.
// Tables: videos (columns as VideoRecordApi writes them; seeded ads also carry is_adv 1 and link);
//   follows {user_id, follow_id}; video_likes / video_collects {user_id, video_id};
//   comments {video_id, user_id, main_id ("" for a root comment), pid, comment, give_up}; comment_likes {user_id, comment_id};
//   video_gifts {title, thumb, credit}; video_gift_records {sender_id, receiver_id, gift_id, num, credit};
//   coin_packages {credit, price}; pay_types {title, icon, code}; coin_orders {ordersn, user_id, credit, price, pay_type, paid};
//   showcase (LiveApi) holds the goods a video carries (videos.shop_id).
// Users: credit1 = BB coins (integer text), credit2 = money (text, 2 decimals), liveing 1 while broadcasting.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class VideoApi {

    private static final int PAGE_SIZE = 10;

    public static void register(Server s) {
        s.api("getVideoInfo", VideoApi::videoInfo);
        s.api("getFollowVideo", VideoApi::followVideo);
        s.api("getFollowVideoNum", VideoApi::followVideoNum);
        s.api("getCityVideo", VideoApi::cityVideo);
        s.api("getFloating", VideoApi::floating);
        s.api("likeVideo", r -> toggle(r, "video_likes", "video_id", "videos", r.str("video_id"), "点赞"));
        s.api("collectVideo", r -> toggle(r, "video_collects", "video_id", "videos", r.str("video_id"), "收藏"));
        s.api("likeComment", r -> toggle(r, "comment_likes", "comment_id", "comments", r.str("id"), "点赞"));
        s.api("getWaterMarker", r -> {
            Map<String, Object> v = r.db.get("videos", r.str("video_id"));
            return v == null ? Api.fail("视频不存在") : Api.ok(Api.map("video_url", abs(r, v.get("video"))));
        });
        s.api("video/file", r -> r.db.get("videos", r.str("id")) == null ? Api.fail("视频不存在")
                : new Server.Page("video/mp4", ("video " + r.str("id")).getBytes()));
        s.api("getVideoComment", VideoApi::comments);
        s.api("releaseVideoComment", VideoApi::addComment);
        s.api("followUser", VideoApi::follow);
        s.api("getGiftList", r -> Api.ok(rows(r.db.table("video_gifts"), "id", "title", "thumb", "credit")));
        s.api("sendGift", VideoApi::sendGift);
        s.api("getBBCoinList", r -> Api.ok(Api.map(
                "chargeList", rowsAs(r.db.table("coin_packages"), "id", "id", "credit", "credit", "title", "price"),
                "payType", rows(r.db.table("pay_types"), "title", "icon", "code"))));
        s.api("chargeBBCoin", VideoApi::charge);
        s.api("payChargeOrderWallet", VideoApi::payWallet);
        s.api("payChargeOrderByWX", r -> payOutside(r, true));
        s.api("payChargeOrderByAli", r -> payOutside(r, false));
        s.api("updateWallet", r -> r.user() == null ? Api.fail("请先登录")
                : Api.ok(Api.map("credit1", Api.text(r.user().get("credit1")), "credit2", Api.text(r.user().get("credit2")))));
        s.api("reqGoodsOutLinkUrl", r -> {
            Map<String, Object> g = r.db.get("showcase", r.str("id"));
            return g == null ? Api.fail("商品不存在") : Api.ok(Api.map("url",
                    "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=goods.detail&id=" + Api.text(g.get("id"))));
        });
    }

    // ------------------------------------------------------------------ feeds

    /** getVideoInfo(page, keyword): newest first; the keyword matches the title or the author's nickname. */
    private static Object videoInfo(Req r) {
        String keyword = r.str("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> v : videos(r.db)) {
            if (keyword.isEmpty() || Api.text(v.get("title")).contains(keyword) || nickname(r.db, v).contains(keyword)) {
                found.add(v);
            }
        }
        return Api.ok(Api.map("list", items(r, page(r, found))));
    }

    /** getFollowVideo(page): videos of the users I follow, newest first. */
    private static Object followVideo(Req r) {
        if (r.user() == null) {
            return Api.fail("请先登录");
        }
        return Api.ok(items(r, page(r, followedVideos(r))));
    }

    /** getFollowVideoNum(): how many videos the users I follow have ("" when none). */
    private static Object followVideoNum(Req r) {
        if (r.user() == null) {
            return Api.fail("请先登录");
        }
        int n = followedVideos(r).size();
        return Api.ok(n == 0 ? "" : String.valueOf(n));
    }

    private static List<Map<String, Object>> followedVideos(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : videos(r.db)) {
            if (following(r.db, r.user().get("id"), v.get("user_id"))) {
                out.add(v);
            }
        }
        return out;
    }

    /**
     * getCityVideo(page, lng, lat, district, city_code): videos published in the same city (by city code, else by
     * district), nearest first, each with its distance in km.
     */
    private static Object cityVideo(Req r) {
        String code = r.str("city_code");
        String district = r.str("district");
        if (code.isEmpty() && district.isEmpty()) {
            return Api.fail("未获取到定位信息");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> v : videos(r.db)) {
            if (code.isEmpty() ? district.equals(Api.text(v.get("district"))) : code.equals(Api.text(v.get("city_code")))) {
                found.add(v);
            }
        }
        found.sort(Comparator.comparingDouble(v -> km(r, v)));
        List<Map<String, Object>> out = items(r, page(r, found));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).put("kilometre", String.format("%.1f", km(r, r.db.get("videos", out.get(i).get("id")))));
        }
        return Api.ok(out);
    }

    private static double km(Req r, Map<String, Object> v) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.str("lat")));
            double lat2 = Math.toRadians(Double.parseDouble(Api.text(v.get("lat"))));
            double dLng = Math.toRadians(Double.parseDouble(r.str("lng")) - Double.parseDouble(Api.text(v.get("lng"))));
            double c = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
            return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * getFloating(): a user who is live now (liveing 1, list null); otherwise the three most viewed videos to preview
     * (list null when there are none).
     */
    private static Object floating(Req r) {
        Object me = r.user() == null ? null : r.user().get("id");
        for (Map<String, Object> u : r.db.table("users")) {
            if (Api.num(u.get("liveing")) == 1 && !Api.text(u.get("id")).equals(Api.text(me))) {
                return Api.ok(Api.map("liveing", 1, "user_id", Api.text(u.get("id")), "list", null));
            }
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> v : videos(r.db)) {
            if (Api.num(v.get("is_adv")) != 1) {
                all.add(v);
            }
        }
        all.sort(Comparator.comparingInt(v -> -Api.num(v.get("view_count"))));
        List<Map<String, Object>> list = items(r, all.subList(0, Math.min(3, all.size())));
        return Api.ok(Api.map("liveing", 0, "user_id", "", "list", list.isEmpty() ? null : list));
    }

    /** Videos not deleted, newest first. */
    private static List<Map<String, Object>> videos(Db db) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : db.table("videos")) {
            if (Api.num(v.get("del")) == 0) {
                out.add(v);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** The video rows as the app's video beans see them, for the caller. */
    private static List<Map<String, Object>> items(Req r, List<Map<String, Object>> rows) {
        Object me = r.user() == null ? null : r.user().get("id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : rows) {
            Map<String, Object> u = r.db.get("users", v.get("user_id"));
            Map<String, Object> goods = Api.text(v.get("shop_id")).isEmpty() ? null : r.db.get("showcase", v.get("shop_id"));
            String url = abs(r, v.get("video"));
            String cover = abs(r, v.get("cover"));
            out.add(Api.map(
                    "id", Api.text(v.get("id")), "user_id", Api.text(v.get("user_id")),
                    "give_up", String.valueOf(Api.num(v.get("give_up"))),
                    "comment_num", String.valueOf(Api.num(v.get("comment_num"))),
                    "title", Api.text(v.get("title")), "music", Api.text(v.get("music")), "video", url,
                    "gift", String.valueOf(Api.num(v.get("gift"))), "create_time", Api.text(v.get("create_time")),
                    "update_time", Api.text(v.get("update_time")), "del", Api.text(v.get("del")),
                    "nickname", nickname(r.db, v), "avatar", u == null ? "" : Api.text(u.get("avatar")), "cover", cover,
                    "share", Api.map("title", Api.text(v.get("title")), "cover", cover, "link", url),
                    "shop", goods == null ? null : Api.map("shop_id", Api.text(goods.get("id")), "title", Api.text(goods.get("title"))),
                    "follow", following(r.db, me, v.get("user_id")) ? 1 : 0,
                    "liveing", u != null && Api.num(u.get("liveing")) == 1 ? 1 : 0,
                    "me_give", has(r.db, "video_likes", me, "video_id", v.get("id")) ? 1 : 0,
                    "follow_video", has(r.db, "video_collects", me, "video_id", v.get("id")) ? "1" : "0",
                    "view_count", String.valueOf(Api.num(v.get("view_count"))),
                    "is_adv", Api.num(v.get("is_adv")), "link", abs(r, v.get("link"))));
        }
        return out;
    }

    private static String nickname(Db db, Map<String, Object> row) {
        Map<String, Object> u = db.get("users", row.get("user_id"));
        return u == null ? "" : Api.text(u.get("nickname"));
    }

    /** A path on this server becomes an absolute url. */
    private static String abs(Req r, Object url) {
        String s = Api.text(url);
        return s.startsWith("/") ? r.server.url() + s : s;
    }

    private static <T> List<T> page(Req r, List<T> all) {
        int from = Math.min(all.size(), (Math.max(1, r.integer("page", 1)) - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ------------------------------------------------------------------ likes, collects, follows

    /** The row of table whose user_id is user and whose key is value, or null. */
    private static Map<String, Object> mark(Db db, String table, Object user, String key, Object value) {
        if (user == null) {
            return null;
        }
        for (Map<String, Object> row : db.findAll(table, "user_id", user)) {
            if (Api.text(row.get(key)).equals(Api.text(value))) {
                return row;
            }
        }
        return null;
    }

    private static boolean has(Db db, String table, Object user, String key, Object value) {
        return mark(db, table, user, key, value) != null;
    }

    private static boolean following(Db db, Object user, Object target) {
        return has(db, "follows", user, "follow_id", target);
    }

    /**
     * Marks or unmarks (user, target) in table; a like also moves the target's give_up count. data "1" when marked
     * now, "0" when unmarked.
     */
    private static Object toggle(Req r, String table, String key, String targetTable, String id, String what) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        Map<String, Object> target = r.db.get(targetTable, id);
        if (target == null) {
            return Api.fail(targetTable.equals("videos") ? "视频不存在" : "评论不存在");
        }
        Map<String, Object> row = mark(r.db, table, user.get("id"), key, target.get("id"));
        int step = row == null ? 1 : -1;
        if (row == null) {
            r.db.insert(table, Api.map("user_id", user.get("id"), key, target.get("id")));
        } else {
            r.db.delete(table, row.get("id"));
        }
        if (what.equals("点赞")) {
            target.put("give_up", String.valueOf(Math.max(0, Api.num(target.get("give_up")) + step)));
        }
        return Api.ok(step > 0 ? what + "成功" : "已取消" + what, step > 0 ? "1" : "0");
    }

    /** followUser(user_id): follows, or unfollows when already following. */
    private static Object follow(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        Map<String, Object> target = r.db.get("users", r.str("user_id"));
        if (target == null) {
            return Api.fail("用户不存在");
        }
        if (target == user) {
            return Api.fail("不能关注自己");
        }
        Map<String, Object> row = mark(r.db, "follows", user.get("id"), "follow_id", target.get("id"));
        if (row != null) {
            r.db.delete("follows", row.get("id"));
            return Api.ok("已取消关注", "0");
        }
        r.db.insert("follows", Api.map("user_id", user.get("id"), "follow_id", target.get("id")));
        return Api.ok("关注成功", "1");
    }

    // ------------------------------------------------------------------ comments

    /** getVideoComment(video_id, page): root comments newest first, each with its replies (zdata) oldest first. */
    private static Object comments(Req r) {
        if (r.db.get("videos", r.str("video_id")) == null) {
            return Api.fail("视频不存在");
        }
        Object me = r.user() == null ? null : r.user().get("id");
        List<Map<String, Object>> all = r.db.findAll("comments", "video_id", r.str("video_id"));
        List<Map<String, Object>> roots = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> c = all.get(i);
            if (!Api.text(c.get("main_id")).isEmpty()) {
                continue;
            }
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> z : all) {
                if (Api.text(z.get("main_id")).equals(Api.text(c.get("id")))) {
                    Map<String, Object> reply = comment(r.db, z, me);
                    reply.put("main_id", Api.text(z.get("main_id")));
                    replies.add(reply);
                }
            }
            Map<String, Object> root = comment(r.db, c, me);
            root.put("zdata", replies);
            roots.add(root);
        }
        return Api.ok(Api.map("comment", roots));
    }

    private static Map<String, Object> comment(Db db, Map<String, Object> c, Object me) {
        Map<String, Object> u = db.get("users", c.get("user_id"));
        return Api.map("id", Api.text(c.get("id")), "user_id", Api.text(c.get("user_id")),
                "comment", Api.text(c.get("comment")), "nickname", nickname(db, c),
                "avatar", u == null ? "" : Api.text(u.get("avatar")), "create_time", Api.text(c.get("create_time")),
                "update_time", Api.text(c.get("update_time")), "give_up", String.valueOf(Api.num(c.get("give_up"))),
                "me_give", has(db, "comment_likes", me, "comment_id", c.get("id")) ? 1 : 0);
    }

    /** releaseVideoComment(main_id, video_id, pid, comment): a root comment, or a reply under root main_id. */
    private static Object addComment(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        Map<String, Object> video = r.db.get("videos", r.str("video_id"));
        if (video == null) {
            return Api.fail("视频不存在");
        }
        String text = r.str("comment");
        if (text.isEmpty()) {
            return Api.fail("请输入评论内容");
        }
        String mainId = r.str("main_id");
        if (!mainId.isEmpty()) {
            Map<String, Object> root = r.db.get("comments", mainId);
            if (root == null || !Api.text(root.get("video_id")).equals(Api.text(video.get("id")))) {
                return Api.fail("评论不存在");
            }
        }
        Map<String, Object> c = r.db.insert("comments", Api.map("video_id", video.get("id"), "user_id", user.get("id"),
                "main_id", mainId, "pid", r.str("pid"), "comment", text, "give_up", "0", "update_time", Db.now()));
        video.put("comment_num", String.valueOf(Api.num(video.get("comment_num")) + 1));
        return Api.ok("评论成功", Api.map("id", Api.text(c.get("id"))));
    }

    // ------------------------------------------------------------------ gifts, coins, payment

    /** The rows with only these keys, as text. */
    private static List<Map<String, Object>> rows(List<Map<String, Object>> table, String... keys) {
        String[] pairs = new String[keys.length * 2];
        for (int i = 0; i < keys.length; i++) {
            pairs[2 * i] = keys[i];
            pairs[2 * i + 1] = keys[i];
        }
        return rowsAs(table, pairs);
    }

    /** The rows as text under new names: name, column, name, column, ... */
    private static List<Map<String, Object>> rowsAs(List<Map<String, Object>> table, String... nameColumn) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table) {
            Map<String, Object> m = Api.map();
            for (int i = 0; i + 1 < nameColumn.length; i += 2) {
                m.put(nameColumn[i], Api.text(row.get(nameColumn[i + 1])));
            }
            out.add(m);
        }
        return out;
    }

    /** sendGift(user_id, gift_id, num): num gifts from my BB coins to the user. */
    private static Object sendGift(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        Map<String, Object> to = r.db.get("users", r.str("user_id"));
        if (to == null) {
            return Api.fail("用户不存在");
        }
        if (to == user) {
            return Api.fail("不能给自己送礼物");
        }
        Map<String, Object> gift = r.db.get("video_gifts", r.str("gift_id"));
        if (gift == null) {
            return Api.fail("请选择礼物");
        }
        int num = r.integer("num", 0);
        if (num < 1 || num > 100) {
            return Api.fail("礼物数量为1-100");
        }
        int cost = Api.num(gift.get("credit")) * num;
        int coins = Api.num(user.get("credit1"));
        if (coins < cost) {
            return Api.fail("帮帮币不足，请先充值");
        }
        user.put("credit1", String.valueOf(coins - cost));
        to.put("credit1", String.valueOf(Api.num(to.get("credit1")) + cost));
        r.db.insert("video_gift_records", Api.map("sender_id", user.get("id"), "receiver_id", to.get("id"),
                "gift_id", gift.get("id"), "num", num, "credit", cost));
        return Api.ok("赠送成功", Api.map("credit1", Api.text(user.get("credit1"))));
    }

    /** chargeBBCoin(id, pay_type): a new unpaid coin order for the package. data {ordersn}. */
    private static Object charge(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        Map<String, Object> pack = r.db.get("coin_packages", r.str("id"));
        if (pack == null) {
            return Api.fail("请选择充值金额");
        }
        if (r.db.find("pay_types", "code", r.str("pay_type")) == null) {
            return Api.fail("不支持的支付方式");
        }
        String sn = "BB" + Db.now().replaceAll("\\D", "") + r.db.nextId("coin_orders");
        r.db.insert("coin_orders", Api.map("ordersn", sn, "user_id", user.get("id"), "credit", Api.num(pack.get("credit")),
                "price", Api.text(pack.get("price")), "pay_type", r.str("pay_type"), "paid", 0));
        return Api.ok(Api.map("ordersn", sn));
    }

    /** My unpaid order "ordersn", or the refusal text (String). */
    private static Object order(Req r) {
        if (r.user() == null) {
            return "请先登录";
        }
        Map<String, Object> o = r.db.find("coin_orders", "ordersn", r.str("ordersn"));
        if (o == null || !Api.text(o.get("user_id")).equals(Api.text(r.user().get("id")))) {
            return "订单不存在";
        }
        return Api.num(o.get("paid")) == 1 ? "订单已支付" : o;
    }

    /** payChargeOrderWallet(ordersn): pays the order from my money (credit2) and adds its coins to credit1. */
    @SuppressWarnings("unchecked")
    private static Object payWallet(Req r) {
        Object o = order(r);
        if (o instanceof String) {
            return Api.fail((String) o);
        }
        Map<String, Object> order = (Map<String, Object>) o;
        Map<String, Object> user = r.user();
        double money = Double.parseDouble("0" + Api.text(user.get("credit2")));
        double price = Double.parseDouble(Api.text(order.get("price")));
        if (money < price) {
            return Api.fail("余额不足");
        }
        user.put("credit2", String.format("%.2f", money - price));
        user.put("credit1", String.valueOf(Api.num(user.get("credit1")) + Api.num(order.get("credit"))));
        order.put("paid", 1);
        return Api.ok("支付成功", null);
    }

    /**
     * payChargeOrderByWX / payChargeOrderByAli (ordersn, type): the order data the WeChat / Alipay client pays with.
     * No payment provider answers here, so the order stays unpaid.
     */
    @SuppressWarnings("unchecked")
    private static Object payOutside(Req r, boolean wx) {
        Object o = order(r);
        if (o instanceof String) {
            return Api.fail((String) o);
        }
        Map<String, Object> order = (Map<String, Object>) o;
        String sn = Api.text(order.get("ordersn"));
        if (wx) {
            return Api.ok(Api.map("appId", "", "partnerId", "", "prepayId", "wx" + sn, "nonceStr", sn,
                    "timestamp", System.currentTimeMillis() / 1000, "packageValue", "Sign=WXPay", "sign", ""));
        }
        return Api.ok("out_trade_no=" + sn + "&total_amount=" + Api.text(order.get("price")) + "&subject=帮帮币充值");
    }
}
