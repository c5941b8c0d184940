// Voice-room endpoints of the replacement backend (voice-room envelope, success code 200): room types, room lists,
// my room, entering/leaving, seats and members, room settings, gifts (shop, my pack, buying and sending), lottery
// tickets and draws. The audio itself (TRTC) is not here; the server keeps who is in which room and on which seat.
// Tables: room_types {id, name} (server-side type = id - 1; id 1 "推荐" = every room);
//         rooms {id, roomId (numeric text), user_id (owner), roomName, type, password ("" = open), live (1 = open)};
//         room_members {id, room_id (rooms.id), user_id, seat (-1 = audience, 0 = owner's seat, 1..7), mute (0/1)};
//         gifts {id, name, price, picUrl, type (1 gift, 2 blind box, 3 lottery prize)};
//         packs {id, user_id, gift_id, num} (my pack: lottery prizes);
//         gift_records {id, sender_id, receiver_id, gift_id, name, picUrl, num, price, room_id, create_time};
//         buy_records {id, user_id, name, totalPrice, create_time} (diamonds spent).
// Diamonds are users.balance, received gift value goes to users.redDiamond, tickets are users.luckyCount.
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class VoiceApi {

    private static final int SEATS = 8;
    private static final int TICKET_PRICE = 20;
    private static final Random RANDOM = new Random();

    public static void register(Server s) {
        s.api("getRoomTType", r -> Api.xok(roomTypes(r.db)));
        s.api("getRoomList2", VoiceApi::roomList);
        s.api("getAttentionRooms", VoiceApi::attentionRooms);
        s.api("upDateRoomInfo", VoiceApi::updateRoom);
        s.api("createRoom", VoiceApi::createRoom);
        s.api("enterRoom", VoiceApi::enterRoom);
        s.api("getRoomInfo", VoiceApi::roomInfo);
        s.api("takeSeat", VoiceApi::takeSeat);
        s.api("leaveSeat", VoiceApi::leaveSeat);
        s.api("muteSeat", VoiceApi::muteSeat);
        s.api("kickMember", VoiceApi::kickMember);
        s.api("exitRoom", VoiceApi::exitRoom);
        s.api("GiftList", VoiceApi::giftList);
        s.api("MineGiftList", VoiceApi::mineGiftList);
        s.api("BuyGift", VoiceApi::buyGift);
        s.api("SendGift", VoiceApi::sendGift);
        s.api("BuyLucky", VoiceApi::buyLucky);
        s.api("Choujiang", VoiceApi::choujiang);
    }

    // ------------------------------------------------------------------ rooms

    private static List<Map<String, Object>> roomTypes(Db db) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : db.table("room_types")) {
            out.add(Api.map("id", Api.num(t.get("id")), "name", Api.text(t.get("name"))));
        }
        return out;
    }

    /** A room as the room lists show it (LiveRoomBean). */
    private static Map<String, Object> listItem(Db db, Map<String, Object> room) {
        Map<String, Object> owner = db.get("users", room.get("user_id"));
        return Api.map(
                "userId", Api.num(room.get("user_id")),
                "userName", owner == null ? "" : Api.text(owner.get("nickname")),
                "userAvatar", owner == null ? "" : Api.text(owner.get("avatar")),
                "roomId", Api.text(room.get("roomId")),
                "roomName", Api.text(room.get("roomName")),
                "password", Api.text(room.get("password")));
    }

    private static boolean live(Map<String, Object> room) {
        return Api.num(room.get("live")) == 1;
    }

    private static String city(Map<String, Object> user) {
        String c = Api.text(user.get("city_name"));
        return c.isEmpty() ? Api.text(user.get("city")) : c;
    }

    /**
     * getRoomList2: open rooms; roomId = the room id or the owner's ID (code); type = server-side type ("0" or none =
     * all); nearby = "1": rooms whose owner is in my city. Paged shape {code, msg, count, data}.
     */
    private static Object roomList(Req r) {
        String q = r.str("roomId");
        String type = r.str("type");
        Map<String, Object> me = r.user();
        boolean nearby = "1".equals(r.str("nearby"));
        if (nearby && me == null) {
            return Api.xfail("请先登录");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> room : r.db.table("rooms")) {
            Map<String, Object> owner = r.db.get("users", room.get("user_id"));
            if (!live(room) || owner == null) {
                continue;
            }
            if (!q.isEmpty() && !q.equals(Api.text(room.get("roomId"))) && !q.equals(Api.text(owner.get("code")))) {
                continue;
            }
            if (!type.isEmpty() && !"0".equals(type) && Api.num(type) != Api.num(room.get("type"))) {
                continue;
            }
            if (nearby && (city(me).isEmpty() || !city(me).equals(city(owner)))) {
                continue;
            }
            out.add(listItem(r.db, room));
        }
        return Api.xok(Api.map("code", 0, "msg", "", "count", out.size(), "data", out));
    }

    /** getAttentionRooms: open rooms of the users I follow (a plain array). */
    private static Object attentionRooms(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : r.db.findAll("follows", "user_id", me.get("id"))) {
            for (Map<String, Object> room : r.db.findAll("rooms", "user_id", f.get("follow_id"))) {
                if (live(room)) {
                    out.add(listItem(r.db, room));
                }
            }
        }
        return Api.xok(out);
    }

    /** RoomInfoBean fields of a room. */
    private static Map<String, Object> roomBean(Map<String, Object> room) {
        return Api.map("id", Api.num(room.get("id")), "roomId", Api.text(room.get("roomId")),
                "roomName", Api.text(room.get("roomName")), "type", Api.num(room.get("type")),
                "password", Api.text(room.get("password")));
    }

    /** upDateRoomInfo(id, one of roomName / type / password): the owner edits the room. */
    private static Object updateRoom(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        Map<String, Object> room = r.db.get("rooms", r.str("id"));
        if (room == null) {
            return Api.xfail("房间不存在");
        }
        if (!same(room.get("user_id"), me.get("id"))) {
            return Api.xfail("只有房主可以修改房间信息");
        }
        if (r.opt("roomName") != null) {
            if (r.str("roomName").isEmpty()) {
                return Api.xfail("房间名称不能为空");
            }
            room.put("roomName", r.str("roomName"));
            for (Map<String, Object> m : r.db.findAll("room_members", "room_id", room.get("id"))) {
                Map<String, Object> u = r.db.get("users", m.get("user_id"));
                if (u != null) {
                    u.put("lookRoomName", r.str("roomName"));
                }
            }
        }
        if (r.opt("type") != null) {
            int type = r.integer("type", -1);
            if (type < 1 || r.db.get("room_types", type + 1) == null) {
                return Api.xfail("房间类型不存在");
            }
            room.put("type", type);
        }
        if (r.opt("password") != null) {
            room.put("password", r.str("password"));
        }
        return Api.xok("修改成功", Api.map());
    }

    /** createRoom(roomName): opens my room (made on first use), with me on the owner's seat. */
    private static Object createRoom(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        Map<String, Object> room = r.db.find("rooms", "user_id", me.get("id"));
        String name = r.str("roomName").isEmpty() ? Api.text(me.get("nickname")) + "的房间" : r.str("roomName");
        if (room == null) {
            room = r.db.insert("rooms", Api.map("roomId", String.valueOf(200000 + Api.num(me.get("id"))),
                    "user_id", me.get("id"), "roomName", name, "type", 1, "password", "", "live", 1));
        } else {
            room.put("roomName", name);
            room.put("live", 1);
        }
        join(r.db, room, me);
        member(r.db, room, me).put("seat", 0);
        return Api.xok(roomBean(room));
    }

    /** enterRoom(roomId[, password]): joins an open room as audience; a password, when sent, must match. */
    private static Object enterRoom(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        Map<String, Object> room = r.db.find("rooms", "roomId", r.str("roomId"));
        if (room == null) {
            return Api.xfail("房间不存在");
        }
        if (!live(room)) {
            return Api.xfail("房间已关闭");
        }
        String password = Api.text(room.get("password"));
        if (r.opt("password") != null && !password.isEmpty() && !password.equals(r.str("password"))) {
            return Api.xfail("房间密码错误");
        }
        join(r.db, room, me);
        return Api.xok("进入房间成功", null);
    }

    /** Makes me a member of the room (and of no other room). */
    private static void join(Db db, Map<String, Object> room, Map<String, Object> me) {
        for (Map<String, Object> m : db.findAll("room_members", "user_id", me.get("id"))) {
            if (!same(m.get("room_id"), room.get("id"))) {
                db.delete("room_members", m.get("id"));
            }
        }
        if (member(db, room, me) == null) {
            db.insert("room_members", Api.map("room_id", room.get("id"), "user_id", me.get("id"), "seat", -1, "mute", 0));
        }
        me.put("lookRoomId", Api.text(room.get("roomId")));
        me.put("lookRoomName", Api.text(room.get("roomName")));
    }

    private static Map<String, Object> member(Db db, Map<String, Object> room, Map<String, Object> user) {
        for (Map<String, Object> m : db.findAll("room_members", "room_id", room.get("id"))) {
            if (same(m.get("user_id"), user.get("id"))) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> seatHolder(Db db, Map<String, Object> room, int index) {
        for (Map<String, Object> m : db.findAll("room_members", "room_id", room.get("id"))) {
            if (Api.num(m.get("seat")) == index) {
                return m;
            }
        }
        return null;
    }

    private static void leave(Db db, Map<String, Object> m) {
        db.delete("room_members", m.get("id"));
        Map<String, Object> u = db.get("users", m.get("user_id"));
        if (u != null) {
            u.put("lookRoomId", "");
            u.put("lookRoomName", "");
        }
    }

    /** getRoomInfo(roomId): the room, its owner, the 8 seats and the members. */
    private static Object roomInfo(Req r) {
        Map<String, Object> room = r.db.find("rooms", "roomId", r.str("roomId"));
        if (room == null) {
            return Api.xfail("房间不存在");
        }
        Map<String, Object> detail = roomBean(room);
        Map<String, Object> owner = r.db.get("users", room.get("user_id"));
        detail.put("userId", Api.text(room.get("user_id")));
        detail.put("userName", owner == null ? "" : Api.text(owner.get("nickname")));
        detail.put("live", Api.num(room.get("live")));
        List<Map<String, Object>> seats = new ArrayList<>();
        for (int i = 0; i < SEATS; i++) {
            Map<String, Object> m = seatHolder(r.db, room, i);
            Map<String, Object> u = m == null ? null : r.db.get("users", m.get("user_id"));
            seats.add(Api.map("index", i, "isUsed", u != null, "isMute", m != null && Api.num(m.get("mute")) == 1,
                    "userId", u == null ? "" : Api.text(u.get("id")),
                    "userName", u == null ? "" : Api.text(u.get("nickname")),
                    "userAvatar", u == null ? "" : Api.text(u.get("avatar"))));
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> m : r.db.findAll("room_members", "room_id", room.get("id"))) {
            Map<String, Object> u = r.db.get("users", m.get("user_id"));
            if (u != null) {
                members.add(Api.map("userId", Api.text(u.get("id")), "userName", Api.text(u.get("nickname")),
                        "userAvatar", Api.text(u.get("avatar"))));
            }
        }
        detail.put("seats", seats);
        detail.put("members", members);
        return Api.xok(detail);
    }

    /** The caller's room (by param roomId) and membership; error text in "error". */
    private static Object[] inRoom(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return new Object[]{null, null, null, "请先登录"};
        }
        Map<String, Object> room = r.db.find("rooms", "roomId", r.str("roomId"));
        if (room == null || !live(room)) {
            return new Object[]{null, null, null, "房间不存在"};
        }
        Map<String, Object> m = member(r.db, room, me);
        if (m == null) {
            return new Object[]{null, null, null, "请先进入房间"};
        }
        return new Object[]{me, room, m, null};
    }

    @SuppressWarnings("unchecked")
    private static Object takeSeat(Req r) {
        Object[] c = inRoom(r);
        if (c[3] != null) {
            return Api.xfail((String) c[3]);
        }
        Map<String, Object> room = (Map<String, Object>) c[1];
        Map<String, Object> m = (Map<String, Object>) c[2];
        int index = r.integer("index", -1);
        if (index < 0 || index >= SEATS) {
            return Api.xfail("麦位不存在");
        }
        boolean owner = same(room.get("user_id"), m.get("user_id"));
        if (index == 0 && !owner) {
            return Api.xfail("该麦位为房主麦位");
        }
        Map<String, Object> holder = seatHolder(r.db, room, index);
        if (holder != null && holder != m) {
            return Api.xfail("该麦位已有人");
        }
        m.put("seat", index);
        m.put("mute", 0);
        return Api.xok("上麦成功", null);
    }

    /** The member on seat "index", when the caller may control it (themselves, or the owner). */
    @SuppressWarnings("unchecked")
    private static Object seatTarget(Req r) {
        Object[] c = inRoom(r);
        if (c[3] != null) {
            return c[3];
        }
        Map<String, Object> room = (Map<String, Object>) c[1];
        Map<String, Object> m = (Map<String, Object>) c[2];
        Map<String, Object> holder = seatHolder(r.db, room, r.integer("index", -1));
        if (holder == null) {
            return "该麦位没有人";
        }
        if (holder != m && !same(room.get("user_id"), m.get("user_id"))) {
            return "只有房主可以操作";
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    private static Object leaveSeat(Req r) {
        Object t = seatTarget(r);
        if (t instanceof String) {
            return Api.xfail((String) t);
        }
        ((Map<String, Object>) t).put("seat", -1);
        ((Map<String, Object>) t).put("mute", 0);
        return Api.xok("下麦成功", null);
    }

    @SuppressWarnings("unchecked")
    private static Object muteSeat(Req r) {
        Object t = seatTarget(r);
        if (t instanceof String) {
            return Api.xfail((String) t);
        }
        boolean mute = "1".equals(r.str("mute"));
        ((Map<String, Object>) t).put("mute", mute ? 1 : 0);
        return Api.xok(mute ? "已静麦" : "已解除静麦", null);
    }

    /** kickMember(roomId, userId): the owner puts someone out of the room. */
    @SuppressWarnings("unchecked")
    private static Object kickMember(Req r) {
        Object[] c = inRoom(r);
        if (c[3] != null) {
            return Api.xfail((String) c[3]);
        }
        Map<String, Object> me = (Map<String, Object>) c[0];
        Map<String, Object> room = (Map<String, Object>) c[1];
        if (!same(room.get("user_id"), me.get("id"))) {
            return Api.xfail("只有房主可以操作");
        }
        Map<String, Object> target = r.db.get("users", r.str("userId"));
        Map<String, Object> m = target == null ? null : member(r.db, room, target);
        if (m == null) {
            return Api.xfail("该用户不在房间");
        }
        if (target == me) {
            return Api.xfail("不能踢出自己");
        }
        leave(r.db, m);
        return Api.xok("已踢出房间", null);
    }

    /** exitRoom(roomId): I leave; when I am the owner the room closes and everyone leaves. */
    private static Object exitRoom(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        Map<String, Object> room = r.db.find("rooms", "roomId", r.str("roomId"));
        if (room == null) {
            return Api.xfail("房间不存在");
        }
        if (same(room.get("user_id"), me.get("id"))) {
            room.put("live", 0);
            for (Map<String, Object> m : r.db.findAll("room_members", "room_id", room.get("id"))) {
                leave(r.db, m);
            }
        } else if (member(r.db, room, me) != null) {
            leave(r.db, member(r.db, room, me));
        }
        return Api.xok("已退出房间", null);
    }

    // ------------------------------------------------------------------ gifts

    private static Map<String, Object> giftBean(Map<String, Object> g) {
        return Api.map("id", Api.num(g.get("id")), "name", Api.text(g.get("name")), "price", Api.num(g.get("price")),
                "picUrl", Api.text(g.get("picUrl")), "type", Api.num(g.get("type")));
    }

    /** GiftList([type]): type "3" = the lottery prizes, otherwise the gift shop. */
    private static Object giftList(Req r) {
        boolean prizes = "3".equals(r.str("type"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : r.db.table("gifts")) {
            if ((Api.num(g.get("type")) == 3) == prizes) {
                out.add(giftBean(g));
            }
        }
        return Api.xok(out);
    }

    private static Map<String, Object> pack(Db db, Object userId, Object giftId) {
        for (Map<String, Object> p : db.findAll("packs", "user_id", userId)) {
            if (same(p.get("gift_id"), giftId)) {
                return p;
            }
        }
        return null;
    }

    /** MineGiftList: the gifts in my pack. */
    private static Object mineGiftList(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : r.db.findAll("packs", "user_id", me.get("id"))) {
            Map<String, Object> g = r.db.get("gifts", p.get("gift_id"));
            if (g != null && Api.num(p.get("num")) > 0) {
                out.add(Api.map("giftId", Api.num(g.get("id")), "giftName", Api.text(g.get("name")),
                        "giftPrice", Api.num(g.get("price")), "giftNum", Api.num(p.get("num")),
                        "picUrl", Api.text(g.get("picUrl"))));
            }
        }
        return Api.xok(out);
    }

    /** Receivers from "userIds" ("12,34"), or an error text. */
    private static Object receivers(Req r, Map<String, Object> me) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : r.str("userIds").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return "请选择赠送人";
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            if (same(id, me.get("id"))) {
                return "自己不能给自己赠送礼物";
            }
            Map<String, Object> u = r.db.get("users", id);
            if (u == null) {
                return "用户不存在";
            }
            out.add(u);
        }
        return out;
    }

    /** The receiver gets the gift: a record and its value in red diamonds. */
    private static void give(Req r, Map<String, Object> me, Map<String, Object> to, Map<String, Object> gift) {
        int price = Api.num(gift.get("price"));
        to.put("redDiamond", Api.num(to.get("redDiamond")) + price);
        r.db.insert("gift_records", Api.map("sender_id", me.get("id"), "receiver_id", to.get("id"),
                "gift_id", gift.get("id"), "name", Api.text(gift.get("name")), "picUrl", Api.text(gift.get("picUrl")),
                "num", 1, "price", price, "room_id", r.str("roomId")));
    }

    /**
     * BuyGift(num, giftId, totalPrice, userIds): one gift from the shop for each receiver, paid in diamonds. A blind
     * box (type 2) opens into a random gift, which the receiver gets; data = what was given.
     */
    @SuppressWarnings("unchecked")
    private static Object buyGift(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        Map<String, Object> gift = r.db.get("gifts", r.str("giftId"));
        if (gift == null || Api.num(gift.get("type")) == 3) {
            return Api.xfail("礼物不存在");
        }
        Object to = receivers(r, me);
        if (to instanceof String) {
            return Api.xfail((String) to);
        }
        List<Map<String, Object>> list = (List<Map<String, Object>>) to;
        boolean box = Api.num(gift.get("type")) == 2;
        if (box && list.size() != 1) {
            return Api.xfail("盲盒礼物1次只允许选择1位用户赠送");
        }
        int total = Api.num(gift.get("price")) * list.size();
        if (Api.num(me.get("balance")) < total) {
            return Api.xfail("钻石不足，请先充值");
        }
        me.put("balance", Api.num(me.get("balance")) - total);
        r.db.insert("buy_records", Api.map("user_id", me.get("id"), "name", Api.text(gift.get("name")),
                "totalPrice", total));
        List<Map<String, Object>> given = new ArrayList<>();
        for (Map<String, Object> u : list) {
            Map<String, Object> g = box ? randomGift(r.db, 1) : gift;
            give(r, me, u, g);
            given.add(giftBean(g));
        }
        return Api.xok("赠送成功", given);
    }

    /** SendGift(num, giftId, userIds, roomId): one gift from my pack to each receiver. */
    @SuppressWarnings("unchecked")
    private static Object sendGift(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        Object to = receivers(r, me);
        if (to instanceof String) {
            return Api.xfail((String) to);
        }
        List<Map<String, Object>> list = (List<Map<String, Object>>) to;
        Map<String, Object> gift = r.db.get("gifts", r.str("giftId"));
        Map<String, Object> p = pack(r.db, me.get("id"), r.str("giftId"));
        if (gift == null || p == null || Api.num(p.get("num")) < list.size()) {
            return Api.xfail("礼物不足，请先购买");
        }
        p.put("num", Api.num(p.get("num")) - list.size());
        for (Map<String, Object> u : list) {
            give(r, me, u, gift);
        }
        return Api.xok("赠送成功", new ArrayList<>());
    }

    private static Map<String, Object> randomGift(Db db, int type) {
        List<Map<String, Object>> pool = db.findAll("gifts", "type", type);
        return pool.isEmpty() ? null : pool.get(RANDOM.nextInt(pool.size()));
    }

    // ------------------------------------------------------------------ lottery

    /** BuyLucky(num): num tickets at 20 diamonds each. */
    private static Object buyLucky(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        int num = r.integer("num", 0);
        if (num < 1) {
            return Api.xfail("购买数量不正确");
        }
        int cost = TICKET_PRICE * num;
        if (Api.num(me.get("balance")) < cost) {
            return Api.xfail("钻石不足请先充值");
        }
        me.put("balance", Api.num(me.get("balance")) - cost);
        me.put("luckyCount", Api.num(me.get("luckyCount")) + num);
        r.db.insert("buy_records", Api.map("user_id", me.get("id"), "name", "抽奖券x" + num, "totalPrice", cost));
        return Api.xok("购买成功", null);
    }

    /** Choujiang(num): each ticket draws one prize (type 3), which goes into my pack; data = the prizes. */
    private static Object choujiang(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        int num = Math.max(1, r.integer("num", 1));
        if (Api.num(me.get("luckyCount")) < num) {
            return Api.xfail("抽奖券不足请先购买");
        }
        if (randomGift(r.db, 3) == null) {
            return Api.xfail("奖池为空");
        }
        me.put("luckyCount", Api.num(me.get("luckyCount")) - num);
        List<Map<String, Object>> won = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            Map<String, Object> prize = randomGift(r.db, 3);
            Map<String, Object> p = pack(r.db, me.get("id"), prize.get("id"));
            if (p == null) {
                r.db.insert("packs", Api.map("user_id", me.get("id"), "gift_id", prize.get("id"), "num", 1));
            } else {
                p.put("num", Api.num(p.get("num")) + 1);
            }
            won.add(giftBean(prize));
        }
        return Api.xok("抽奖成功", won);
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
