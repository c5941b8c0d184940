// Guild (公会) and message endpoints of the replacement backend (voice-room envelope, success code 200).
// Tables: groups {id, name, picUrl, user_id (the guild's master), create_time};
//         group_members {id, group_id, user_id, state (0 = application, 1 = member), create_time};
//         messages {id, user_id (0 = every user), messageType (1 system, 2 recharge, 3 consume), message, create_time}.
// A guild's turnover is the value of the gifts its members received (VoiceApi's gift_records: receiver_id, price, num).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FamilyApi {

    public static void register(Server s) {
        s.api("GetGoodsFamilyList", r -> Api.xok(page(r, guilds(r.db))));
        s.api("GetFamilyApply", FamilyApi::apply);
        s.api("GetGoodsFamilyApplyList", FamilyApi::applyList);
        s.api("GetFamilyDeal", FamilyApi::approve);
        s.api("GetFamilyDel", FamilyApi::kick);
        s.api("GetFamilyInfo", FamilyApi::info);
        s.api("GetMessageData", FamilyApi::messages);
    }

    /** The rows of one page (params page from 1, size). */
    private static <T> List<T> page(Req r, List<T> rows) {
        int size = Math.max(1, r.integer("size", 10));
        int from = (Math.max(1, r.integer("page", 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static List<Map<String, Object>> guilds(Db db) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : db.table("groups")) {
            out.add(Api.map("id", Api.num(g.get("id")), "name", Api.text(g.get("name")),
                    "picUrl", Api.text(g.get("picUrl")), "createTime", Api.text(g.get("create_time"))));
        }
        return out;
    }

    /** The guild whose master is this user, or null. */
    private static Map<String, Object> mastered(Db db, Map<String, Object> me) {
        return db.find("groups", "user_id", me.get("id"));
    }

    private static boolean isMember(Db db, Object userId) {
        for (Map<String, Object> m : db.findAll("group_members", "user_id", userId)) {
            if (Api.num(m.get("state")) == 1) {
                return true;
            }
        }
        return false;
    }

    /** GetFamilyApply(groupId): an application to join the guild, waiting for its master. */
    private static Object apply(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        Map<String, Object> g = r.db.get("groups", r.str("groupId"));
        if (g == null) {
            return Api.xfail("公会不存在");
        }
        if (mastered(r.db, me) != null) {
            return Api.xfail("您已是公会会长");
        }
        if (isMember(r.db, me.get("id"))) {
            return Api.xfail("您已加入公会");
        }
        for (Map<String, Object> m : r.db.findAll("group_members", "group_id", g.get("id"))) {
            if (Api.text(m.get("user_id")).equals(Api.text(me.get("id")))) {
                return Api.xfail("已申请，请等待会长审核");
            }
        }
        r.db.insert("group_members", Api.map("group_id", g.get("id"), "user_id", me.get("id"), "state", 0));
        return Api.xok("申请成功", "");
    }

    /** GetGoodsFamilyApplyList(page, size, state): my guild's applications (state 0) or members (state 1). */
    private static Object applyList(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        Map<String, Object> g = mastered(r.db, me);
        if (g == null) {
            return Api.xfail("您还没有公会");
        }
        int state = r.integer("state", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : r.db.findAll("group_members", "group_id", g.get("id"))) {
            Map<String, Object> u = r.db.get("users", m.get("user_id"));
            if (Api.num(m.get("state")) == state && u != null) {
                out.add(Api.map("id", Api.num(m.get("id")), "userId", Api.num(u.get("id")),
                        "userName", Api.text(u.get("nickname")), "userAvatar", Api.text(u.get("avatar")),
                        "createTime", Api.text(m.get("create_time")), "state", state));
            }
        }
        return Api.xok(page(r, out));
    }

    /** The group_members row id, when it belongs to the guild I lead; else the refusal text. */
    private static Object myRow(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return "请先登录";
        }
        Map<String, Object> g = mastered(r.db, me);
        Map<String, Object> m = r.db.get("group_members", r.str("id"));
        if (g == null || m == null || !Api.text(m.get("group_id")).equals(Api.text(g.get("id")))) {
            return "记录不存在";
        }
        return m;
    }

    /** GetFamilyDeal(id): approves an application; the user becomes a member and their other applications go. */
    @SuppressWarnings("unchecked")
    private static Object approve(Req r) {
        Object found = myRow(r);
        if (found instanceof String) {
            return Api.xfail((String) found);
        }
        Map<String, Object> m = (Map<String, Object>) found;
        if (Api.num(m.get("state")) != 0) {
            return Api.xfail("该用户已是成员");
        }
        if (isMember(r.db, m.get("user_id")) || r.db.find("groups", "user_id", m.get("user_id")) != null) {
            return Api.xfail("该用户已加入其他公会");
        }
        m.put("state", 1);
        for (Map<String, Object> other : r.db.findAll("group_members", "user_id", m.get("user_id"))) {
            if (other != m) {
                r.db.delete("group_members", other.get("id"));
            }
        }
        return Api.xok("审批成功", "");
    }

    /** GetFamilyDel(id): removes a member (or an application) from my guild. */
    @SuppressWarnings("unchecked")
    private static Object kick(Req r) {
        Object found = myRow(r);
        if (found instanceof String) {
            return Api.xfail((String) found);
        }
        r.db.delete("group_members", ((Map<String, Object>) found).get("id"));
        return Api.xok("处理成功", "");
    }

    /** Value of the gifts the user received with create_time in [from, to) ("yyyy-MM-dd HH:mm:ss" text). */
    private static int turnover(Db db, Object userId, String from, String to) {
        int sum = 0;
        for (Map<String, Object> g : db.findAll("gift_records", "receiver_id", userId)) {
            String t = Api.text(g.get("create_time"));
            if (t.compareTo(from) >= 0 && t.compareTo(to) < 0) {
                sum += Api.num(g.get("price")) * Math.max(1, Api.num(g.get("num")));
            }
        }
        return sum;
    }

    /**
     * GetFamilyInfo(id, type, createTime), for the guild's master only: type 0 = the members' turnover this month,
     * this week (from Monday) and in total; type 1 = each member's turnover in month createTime ("yyyy-MM").
     */
    private static Object info(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        if (r.str("id").isEmpty()) {
            return Api.xfail("您还没有公会");
        }
        Map<String, Object> g = r.db.get("groups", r.str("id"));
        if (g == null) {
            return Api.xfail("公会不存在");
        }
        if (!Api.text(g.get("user_id")).equals(Api.text(me.get("id")))) {
            return Api.xfail("只有会长可以查看公会流水");
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> m : r.db.findAll("group_members", "group_id", g.get("id"))) {
            Map<String, Object> u = r.db.get("users", m.get("user_id"));
            if (Api.num(m.get("state")) == 1 && u != null) {
                members.add(u);
            }
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        if ("1".equals(r.str("type"))) {
            String month = r.str("createTime");
            if (!month.matches("\\d{4}-\\d{2}")) {
                return Api.xfail("请选择月份");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : members) {
                list.add(Api.map("userId", Api.num(u.get("id")), "name", Api.text(u.get("nickname")),
                        "avatar", Api.text(u.get("avatar")), "total", turnover(r.db, u.get("id"), month, month + "~")));
            }
            list.sort(Comparator.comparingInt(m -> -Api.num(m.get("total"))));
            return Api.xok(Api.map("month", 0, "zhou", 0, "total", 0, "list", list));
        }
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String weekStart = day.format(c.getTime());
        String monthStart = new SimpleDateFormat("yyyy-MM").format(new Date());
        int month = 0;
        int week = 0;
        int total = 0;
        for (Map<String, Object> u : members) {
            month += turnover(r.db, u.get("id"), monthStart, "~");
            week += turnover(r.db, u.get("id"), weekStart, "~");
            total += turnover(r.db, u.get("id"), "", "~");
        }
        return Api.xok(Api.map("month", month, "zhou", week, "total", total, "list", new ArrayList<>()));
    }

    /** GetMessageData(page, size): my messages and those to every user, newest first. */
    private static Object messages(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>(r.db.findAll("messages", "user_id", me.get("id")));
        rows.addAll(r.db.findAll("messages", "user_id", 0));
        rows.sort(Comparator.comparing((Map<String, Object> m) -> Api.text(m.get("create_time"))).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : page(r, rows)) {
            out.add(Api.map("messageType", Api.num(m.get("messageType")), "message", Api.text(m.get("message")),
                    "createTime", Api.text(m.get("create_time"))));
        }
        return Api.xok(out);
    }
}
