// "Mine" endpoints of the replacement backend: picture upload, text check, profile edits (both worlds), feedback and reports,
// real-name checks (both worlds), gift wall, prop shop (honors), read marks and one video by id.
// Tables: honors {id, name, price, picUrl, gifUrl, type} (seed), user_honors {id, user_id, honor_id, num,
// createTime, updateTime}, certifications {id, user_id, realname, idcard, photos..., status "1" passed / "2" checking},
// feedbacks {id, user_id, content}, reads {id, user_id, type}.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineApi {

    /** Words the text check refuses. */
    private static final String[] BLOCKED = {"赌博", "色情", "毒品", "诈骗", "代开发票"};

    public static void register(Server s) {
        s.api("pic/upload", MineApi::picUpload);
        s.api("textCheck", r -> textCheck(r.str("text")));
        s.api("ExchangeUserInfo", MineApi::exchangeUserInfo);
        s.api("editUserInfo", MineApi::editUserInfo);
        s.api("SubUserFeedBack", r -> feedback(r, true));
        s.api("user/feedback", r -> feedback(r, false));
        s.api("JubaoFeedBack", r -> feedback(r, true));
        s.api("AuthUpdate", MineApi::authUpdate);
        s.shop("member.certification.check_status", MineApi::certStatus);
        s.shop("member.certification.apply", MineApi::certApply);
        s.api("UserGiftQ", MineApi::giftWall);
        s.api("GetGoodsHonorList", r -> Api.xok(page(r, honors(r.db))));
        s.api("GetUserGoodsHonorList", MineApi::myHonors);
        s.api("BuyHonor", MineApi::buyHonor);
        s.api("UseHonor", MineApi::useHonor);
        s.api("haveRead", MineApi::haveRead);
        s.api("getVideoDetail", MineApi::videoDetail);
    }

    private static <T> List<T> page(Req r, List<T> rows) {
        int size = Math.max(1, r.integer("size", 10));
        int from = (Math.max(1, r.integer("page", 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The blocked word the text holds, or null. */
    private static String blocked(String text) {
        for (String w : BLOCKED) {
            if (text != null && text.contains(w)) {
                return w;
            }
        }
        return null;
    }

    /** The text-check verdict: conclusionType 1 = may be used, 2 = refused (data[].msg = reasons). */
    private static Object textCheck(String text) {
        String w = blocked(text);
        if (w == null) {
            return Api.map("conclusion", "合规", "conclusionType", 1);
        }
        List<Object> data = new ArrayList<>();
        data.add(Api.map("msg", "存在不合规内容：" + w));
        return Api.map("conclusion", "不合规", "conclusionType", 2, "data", data);
    }

    /** Multipart part "file" (stored by the server) → FileUpload {success, message, code, data: url}. */
    private static Object picUpload(Req r) {
        if (r.user() == null) {
            return Api.xfail("请先登录");
        }
        if (!r.files.containsKey("file")) {
            return Api.xfail("请选择图片");
        }
        return Api.xok("上传成功", r.str("file"));
    }

    /** ExchangeUserInfo: one of notes / name / sex ("1", "2") / avatar. */
    private static Object exchangeUserInfo(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        if (r.opt("name") != null) {
            if (r.str("name").isEmpty() || blocked(r.str("name")) != null) {
                return Api.xfail("昵称不可用");
            }
            me.put("nickname", r.str("name"));
        }
        if (r.opt("notes") != null) {
            if (blocked(r.str("notes")) != null) {
                return Api.xfail("签名不可用");
            }
            me.put("content", r.str("notes"));
        }
        if (r.opt("sex") != null) {
            if (!r.str("sex").matches("[12]")) {
                return Api.xfail("性别错误");
            }
            me.put("sex", Integer.parseInt(r.str("sex")));
        }
        if (r.opt("avatar") != null) {
            if (r.str("avatar").isEmpty()) {
                return Api.xfail("头像上传失败");
            }
            me.put("avatar", r.str("avatar"));
        }
        return Api.xok("修改成功", null);
    }

    /** editUserInfo (shop world): nickname / content. */
    private static Object editUserInfo(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.fail("请先登录");
        }
        for (String key : new String[]{"nickname", "content"}) {
            if (r.opt(key) == null) {
                continue;
            }
            if (blocked(r.str(key)) != null || ("nickname".equals(key) && r.str(key).isEmpty())) {
                return Api.fail("nickname".equals(key) ? "昵称不可用" : "签名不可用");
            }
            me.put(key, r.str(key));
        }
        return Api.ok("修改成功", null);
    }

    private static Object feedback(Req r, boolean xh) {
        Map<String, Object> me = r.user();
        if (r.str("content").isEmpty()) {
            return xh ? Api.xfail("请输入反馈内容") : Api.fail("请输入反馈内容");
        }
        r.db.insert("feedbacks", Api.map("user_id", me == null ? 0 : me.get("id"), "content", r.str("content")));
        return xh ? Api.xok("反馈成功", null) : Api.ok("反馈成功", null);
    }

    private static boolean isIdCard(String s) {
        return s.matches("\\d{15}|\\d{17}[0-9Xx]");
    }

    /** AuthUpdate (voice world): realName, cardNo, photos zhengCard / fanCard / otherCard; passes at once. */
    private static Object authUpdate(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        if (Api.num(me.get("isCheck")) == 1) {
            return Api.xfail("不需要重复认证！");
        }
        if (r.str("realName").isEmpty() || !isIdCard(r.str("cardNo"))) {
            return Api.xfail("请填写正确的姓名和身份证号");
        }
        if (r.str("zhengCard").isEmpty() && r.str("fanCard").isEmpty() && r.str("otherCard").isEmpty()) {
            return Api.xfail("请上传证件照片");
        }
        r.db.insert("certifications", Api.map("user_id", me.get("id"), "realname", r.str("realName"),
                "idcard", r.str("cardNo"), "front", r.str("zhengCard"), "back", r.str("fanCard"),
                "other", r.str("otherCard"), "status", "1"));
        me.put("isCheck", 1);
        return Api.xok("认证成功", null);
    }

    private static Map<String, Object> certification(Db db, Object userId) {
        List<Map<String, Object>> rows = db.findAll("certifications", "user_id", userId);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** check_status: data.status "0" none, "1" passed, "2" checking, "3" refused. */
    private static Object certStatus(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.fail("请先登录");
        }
        Map<String, Object> c = certification(r.db, me.get("id"));
        return Api.ok(Api.map("status", c == null ? "0" : Api.text(c.get("status"))));
    }

    /** certification.apply (shop world): realname, idcard, front and back photos (COS urls); waits for review. */
    private static Object certApply(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.fail("请先登录");
        }
        Map<String, Object> c = certification(r.db, me.get("id"));
        if (c != null && !"3".equals(c.get("status"))) {
            return Api.fail("1".equals(c.get("status")) ? "已通过实名认证" : "实名认证审核中");
        }
        if (r.str("realname").isEmpty() || !isIdCard(r.str("idcard"))) {
            return Api.fail("请填写正确的姓名和身份证号");
        }
        if (r.str("idcard_front_photo").isEmpty() || r.str("idcard_behind_photo").isEmpty()) {
            return Api.fail("请上传身份证正反面照片");
        }
        r.db.insert("certifications", Api.map("user_id", me.get("id"), "realname", r.str("realname"),
                "idcard", r.str("idcard"), "front", r.str("idcard_front_photo"), "back", r.str("idcard_behind_photo"),
                "status", "2"));
        return Api.ok(Api.map("status", "2", "state", "提交成功，请等待审核"));
    }

    /** UserGiftQ(userId): the gifts the user received, counted by gift. */
    private static Object giftWall(Req r) {
        Map<String, Map<String, Object>> byGift = new LinkedHashMap<>();
        for (Map<String, Object> g : r.db.findAll("gift_records", "receiver_id", r.str("userId"))) {
            Map<String, Object> w = byGift.computeIfAbsent(Api.text(g.get("name")),
                    k -> Api.map("name", k, "picUrl", Api.text(g.get("picUrl")), "num", 0));
            w.put("num", Api.num(w.get("num")) + Math.max(1, Api.num(g.get("num"))));
        }
        return Api.xok(new ArrayList<>(byGift.values()));
    }

    private static Map<String, Object> honorBean(Map<String, Object> h) {
        return Api.map("id", Api.num(h.get("id")), "name", Api.text(h.get("name")), "price", Api.num(h.get("price")),
                "picUrl", Api.text(h.get("picUrl")), "gifUrl", Api.text(h.get("gifUrl")), "type", Api.num(h.get("type")));
    }

    private static List<Map<String, Object>> honors(Db db) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : db.table("honors")) {
            out.add(honorBean(h));
        }
        return out;
    }

    private static Object myHonors(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : r.db.findAll("user_honors", "user_id", me.get("id"))) {
            Map<String, Object> h = r.db.get("honors", u.get("honor_id"));
            if (h != null) {
                Map<String, Object> b = honorBean(h);
                b.put("createTime", Api.text(u.get("createTime")));
                b.put("updateTime", Api.text(u.get("updateTime")));
                out.add(b);
            }
        }
        return Api.xok(page(r, out));
    }

    /** BuyHonor(goodsId, num): paid in diamonds at the shop's price. */
    private static Object buyHonor(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        Map<String, Object> h = r.db.get("honors", r.str("goodsId"));
        if (h == null) {
            return Api.xfail("道具不存在");
        }
        int num = Math.max(1, r.integer("num", 1));
        int total = Api.num(h.get("price")) * num;
        if (Api.num(me.get("balance")) < total) {
            return Api.xfail("钻石不足，请先充值");
        }
        me.put("balance", Api.num(me.get("balance")) - total);
        r.db.insert("buy_records", Api.map("user_id", me.get("id"), "name", Api.text(h.get("name")), "totalPrice", total));
        Map<String, Object> own = null;
        for (Map<String, Object> u : r.db.findAll("user_honors", "user_id", me.get("id"))) {
            if (Api.text(u.get("honor_id")).equals(Api.text(h.get("id")))) {
                own = u;
            }
        }
        if (own == null) {
            r.db.insert("user_honors", Api.map("user_id", me.get("id"), "honor_id", h.get("id"), "num", num,
                    "createTime", Db.now(), "updateTime", Db.now()));
        } else {
            own.put("num", Api.num(own.get("num")) + num);
            own.put("updateTime", Db.now());
        }
        return Api.xok("购买成功", null);
    }

    /** UseHonor(honorId): an owned prop becomes the user's honorInfo (its gif). */
    private static Object useHonor(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        for (Map<String, Object> u : r.db.findAll("user_honors", "user_id", me.get("id"))) {
            if (Api.text(u.get("honor_id")).equals(r.str("honorId"))) {
                me.put("honorInfo", Api.text(r.db.get("honors", u.get("honor_id")).get("gifUrl")));
                return Api.xok("使用成功", null);
            }
        }
        return Api.xfail("未拥有该道具");
    }

    /** haveRead(type): marks a kind of notice read for the user (an empty type marks nothing). */
    private static Object haveRead(Req r) {
        Map<String, Object> me = r.user();
        if (me != null && !r.str("type").isEmpty()) {
            r.db.insert("reads", Api.map("user_id", me.get("id"), "type", r.str("type")));
        }
        return Api.ok(null);
    }

    /** getVideoDetail(video_id): whole body {code, msg, data: video with its author's nickname/avatar}. */
    private static Object videoDetail(Req r) {
        Map<String, Object> v = r.db.get("videos", r.str("video_id"));
        if (v == null) {
            return Api.fail("视频不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : v.entrySet()) {
            data.put(e.getKey(), Api.text(e.getValue()));
        }
        Map<String, Object> u = r.db.get("users", v.get("user_id"));
        data.put("nickname", u == null ? "" : Api.text(u.get("nickname")));
        data.put("avatar", u == null ? "" : Api.text(u.get("avatar")));
        return Api.ok(data);
    }
}
