// Live-show endpoints of the replacement backend: my showcase goods, the push URL (which opens a show and marks
// the anchor live: users.liveing = 1, read by the feeds), the show a viewer opens, closing it, and the anchor's
// gift ranking.
// Tables: showcase = {id, user_id, type ("p" plain goods / "t" group-buy), title, thumb, price};
//         lives = {id, user_id, title, cover, goods_id, goods_type, lng, lat, push_url, pull_url, status (1 on air,
//         0 ended)}; video_gift_records {sender_id, receiver_id, credit} are the BB-coin gifts VideoApi's sendGift writes.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveApi {

    public static void register(Server s) {
        s.api("listShowCase", LiveApi::listShowCase);
        s.api("getLivePushUrl", LiveApi::pushUrl);
        s.api("getLiveInfo", LiveApi::liveInfo);
        s.api("closeLive", LiveApi::closeLive);
        s.api("getAnchorGiftList", r -> Api.ok(ranking(r.db, r.str("user_id"), r.user())));
    }

    /** listShowCase(type, user_id): the user's goods of that type; "p" rows carry productprice, others price. */
    private static Object listShowCase(Req r) {
        String type = r.str("type").isEmpty() ? "p" : r.str("type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : r.db.findAll("showcase", "user_id", r.str("user_id"))) {
            if (type.equals(Api.text(g.get("type")))) {
                list.add(Api.map("id", Api.text(g.get("id")), "thumb", g.get("thumb"), "title", g.get("title"),
                        "p".equals(type) ? "productprice" : "price", Api.text(g.get("price")), "type", type));
            }
        }
        return Api.ok(Api.map("list", list));
    }

    /**
     * getLivePushUrl(cover, title, goods_id, goods_type, lng, lat): opens a show for a user allowed to go live.
     * A refusal still carries data.push_url = "" (the client reads data before the code).
     */
    private static Object pushUrl(Req r) {
        Map<String, Object> me = r.user();
        String error = me == null ? "请先登录"
                : !"1".equals(Api.text(me.get("open_live"))) ? "您现在还没权限开启直播~"
                : r.str("cover").isEmpty() ? "请选择直播封面"
                : r.str("title").isEmpty() ? "请输入直播标题" : null;
        if (error != null) {
            return Api.map("code", 0, "msg", error, "data", Api.map("push_url", ""));
        }
        Object id = me.get("id");
        String host = r.server.url().replaceFirst("^https?://", "").replaceFirst(":\\d+$", "");
        String stream = "live/" + id + "_" + System.currentTimeMillis();
        for (Map<String, Object> old : r.db.findAll("lives", "user_id", id)) {
            old.put("status", 0);
        }
        Map<String, Object> live = r.db.insert("lives", Api.map("user_id", id, "title", r.str("title"),
                "cover", r.str("cover"), "goods_id", r.str("goods_id"), "goods_type", r.str("goods_type"),
                "lng", r.str("lng"), "lat", r.str("lat"), "push_url", "rtmp://" + host + "/" + stream,
                "pull_url", "rtmp://" + host + "/" + stream, "status", 1));
        me.put("liveing", 1);
        return Api.ok(Api.map("push_url", live.get("push_url")));
    }

    /** The user's show on air, or null. */
    private static Map<String, Object> onAir(Db db, Object userId) {
        for (Map<String, Object> live : db.findAll("lives", "user_id", userId)) {
            if (Api.num(live.get("status")) == 1) {
                return live;
            }
        }
        return null;
    }

    /** getLiveInfo(user_id): the anchor's show on air, with the top of the gift ranking. */
    private static Object liveInfo(Req r) {
        Map<String, Object> anchor = r.db.get("users", r.str("user_id"));
        Map<String, Object> live = anchor == null ? null : onAir(r.db, anchor.get("id"));
        if (live == null) {
            return Api.fail("主播已下播");
        }
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> row : ranking(r.db, Api.text(anchor.get("id")), r.user())) {
            if (top.size() < 3) {
                top.add(Api.map("user_id", row.get("id"), "nickname", row.get("nickname"), "avatar", row.get("avatar"),
                        "credits", row.get("credits")));
            }
        }
        return Api.ok(Api.map("user_id", Api.text(anchor.get("id")), "nickname", anchor.get("nickname"),
                "avatar", anchor.get("avatar"), "title", live.get("title"), "cover", live.get("cover"),
                "pull_url", live.get("pull_url"), "follow_status", follows(r.db, r.user(), anchor.get("id")),
                "log_list", top));
    }

    /** closeLive: the caller's show ends and the feeds no longer show them live. */
    private static Object closeLive(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.fail("请先登录");
        }
        for (Map<String, Object> live : r.db.findAll("lives", "user_id", me.get("id"))) {
            live.put("status", 0);
        }
        me.put("liveing", 0);
        return Api.ok("直播已结束", null);
    }

    /** Senders of BB-coin gifts to the anchor, by the coins they gave, highest first. */
    private static List<Map<String, Object>> ranking(Db db, String anchorId, Map<String, Object> me) {
        Map<String, Integer> credits = new LinkedHashMap<>();
        for (Map<String, Object> g : db.findAll("video_gift_records", "receiver_id", anchorId)) {
            credits.merge(Api.text(g.get("sender_id")), Api.num(g.get("credit")), Integer::sum);
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(credits.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sorted) {
            Map<String, Object> u = db.get("users", e.getKey());
            if (u != null) {
                list.add(Api.map("id", e.getKey(), "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                        "credits", String.valueOf(e.getValue()), "follow_status", follows(db, me, e.getKey())));
            }
        }
        return list;
    }

    /** "1" when me follows the user, else "0". */
    private static String follows(Db db, Map<String, Object> me, Object userId) {
        if (me != null) {
            for (Map<String, Object> f : db.findAll("follows", "user_id", me.get("id"))) {
                if (Api.text(f.get("follow_id")).equals(Api.text(userId))) {
                    return "1";
                }
            }
        }
        return "0";
    }
}
