// User-page endpoints of the replacement backend: another user's profile in both worlds, a user's
// works / collected / liked videos, deleting my video, my following and fans lists (voice-room envelope), follow /
// unfollow there. (Video search is VideoApi's getVideoInfo, the gift wall MineApi's UserGiftQ.)
// Tables read: users, videos, video_likes, video_collects, follows (see Db.java and VoiceApi.java).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UserApi {

    private static final int PAGE_SIZE = 10;

    public static void register(Server s) {
        s.api("getUserInfo", UserApi::userDetail);
        s.api("getUserVideo", r -> userVideos(r, null));
        s.api("getUseFollowVideo", r -> userVideos(r, "video_collects"));
        s.api("getUseLoveVideo", r -> userVideos(r, "video_likes"));
        s.api("deleteVideo", UserApi::deleteVideo);
        s.api("GetUserInfo1", r -> {
            Map<String, Object> u = r.db.get("users", r.str("userId"));
            return u == null ? Api.xfail("用户不存在") : Api.xok(AccountApi.xhUser(r.db, u));
        });
        s.api("GetUserAttention", r -> people(r, "user_id", "follow_id"));
        s.api("GetUserFans", r -> people(r, "follow_id", "user_id"));
        s.api("AddAttention", UserApi::addAttention);
        s.api("MineAttentionCancle", UserApi::cancelAttention);
    }

    // ------------------------------------------------------------------ videos

    /** True when the user has a row (user_id, video_id) in the table (video_likes / video_collects). */
    private static boolean marked(Db db, String table, Object userId, Object videoId) {
        for (Map<String, Object> m : db.findAll(table, "user_id", userId)) {
            if (Api.text(m.get("video_id")).equals(Api.text(videoId))) {
                return true;
            }
        }
        return false;
    }

    private static boolean follows(Db db, Object userId, Object followId) {
        for (Map<String, Object> f : db.findAll("follows", "user_id", userId)) {
            if (Api.text(f.get("follow_id")).equals(Api.text(followId))) {
                return true;
            }
        }
        return false;
    }

    /** A video as the lists show it (MyVideoBean fields, as VideoApi's feeds send them) for the viewer me. */
    private static Map<String, Object> videoItem(Req r, Map<String, Object> v, Map<String, Object> me) {
        Map<String, Object> u = r.db.get("users", v.get("user_id"));
        Object meId = me == null ? null : me.get("id");
        return Api.map(
                "id", Api.text(v.get("id")), "user_id", Api.text(v.get("user_id")),
                "give_up", String.valueOf(Api.num(v.get("give_up"))),
                "comment_num", String.valueOf(Api.num(v.get("comment_num"))),
                "title", Api.text(v.get("title")), "music", Api.text(v.get("music")), "video", abs(r, v.get("video")),
                "gift", String.valueOf(Api.num(v.get("gift"))), "create_time", Api.text(v.get("create_time")),
                "update_time", Api.text(v.get("update_time")), "del", Api.text(v.get("del")),
                "nickname", u == null ? "" : Api.text(u.get("nickname")), "avatar", u == null ? "" : Api.text(u.get("avatar")),
                "cover", abs(r, v.get("cover")),
                "follow_video", marked(r.db, "video_collects", meId, v.get("id")) ? "1" : "0",
                "me_give", marked(r.db, "video_likes", meId, v.get("id")) ? 1 : 0,
                "view_count", String.valueOf(Api.num(v.get("view_count"))));
    }

    /** A path on this server becomes an absolute url. */
    private static String abs(Req r, Object url) {
        String s = Api.text(url);
        return s.startsWith("/") ? r.server.url() + s : s;
    }

    /** A user's own videos (table null), or the videos they collected / liked (table video_collects / video_likes). */
    private static Object userVideos(Req r, String table) {
        Map<String, Object> user = r.str("user_id").isEmpty() ? r.user() : r.db.get("users", r.str("user_id"));
        if (user == null) {
            return Api.fail("用户不存在");
        }
        List<Map<String, Object>> videos = new ArrayList<>();
        if (table == null) {
            for (Map<String, Object> v : r.db.findAll("videos", "user_id", user.get("id"))) {
                if (Api.num(v.get("del")) == 0) {
                    videos.add(v);
                }
            }
        } else {
            for (Map<String, Object> m : r.db.findAll(table, "user_id", user.get("id"))) {
                Map<String, Object> v = r.db.get("videos", m.get("video_id"));
                if (v != null && Api.num(v.get("del")) == 0) {
                    videos.add(v);
                }
            }
        }
        Collections.reverse(videos);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : videos) {
            list.add(videoItem(r, v, r.user()));
        }
        return Api.ok(list);
    }

    /** deleteVideo(id): only the author may delete; the video's likes and collects go with it. */
    private static Object deleteVideo(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.fail("请先登录");
        }
        Map<String, Object> v = r.db.get("videos", r.str("id"));
        if (v == null) {
            return Api.fail("视频不存在");
        }
        if (!Api.text(v.get("user_id")).equals(Api.text(me.get("id")))) {
            return Api.fail("只能删除自己的视频");
        }
        r.db.delete("videos", v.get("id"));
        for (String table : new String[]{"video_likes", "video_collects"}) {
            for (Map<String, Object> m : r.db.findAll(table, "video_id", v.get("id"))) {
                r.db.delete(table, m.get("id"));
            }
        }
        return Api.ok("删除成功", "");
    }

    // ------------------------------------------------------------------ users

    /** getUserInfo(user_id): whole body {code, msg, data: UserMsgBean} with the viewer's follow_status. */
    private static Object userDetail(Req r) {
        Map<String, Object> u = r.db.get("users", r.str("user_id"));
        if (u == null) {
            return Api.fail("用户不存在");
        }
        Map<String, Object> data = AccountApi.shopUser(r.db, u);
        Map<String, Object> me = r.user();
        data.put("follow_status", me != null && follows(r.db, me.get("id"), u.get("id")) ? 1 : 0);
        data.remove("mobile");
        data.remove("pwd");
        return Api.ok(data);
    }

    /** My following (me = user_id, other = follow_id) or fans (the reverse), page/size, as AttentionBean. */
    private static Object people(Req r, String meKey, String otherKey) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        List<Map<String, Object>> rows = r.db.findAll("follows", meKey, me.get("id"));
        Collections.reverse(rows);
        int size = r.integer("size", PAGE_SIZE);
        int from = Math.max(0, r.integer("page", 1) - 1) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            Map<String, Object> u = r.db.get("users", rows.get(i).get(otherKey));
            if (u != null) {
                list.add(Api.map("id", Api.num(u.get("id")), "name", Api.text(u.get("nickname")),
                        "avatar", Api.text(u.get("avatar")), "sex", Api.num(u.get("sex"))));
            }
        }
        return Api.xok(list);
    }

    /** AddAttention(userId): I follow the user. */
    private static Object addAttention(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        Map<String, Object> u = r.db.get("users", r.str("userId"));
        if (u == null) {
            return Api.xfail("用户不存在");
        }
        if (Api.text(u.get("id")).equals(Api.text(me.get("id")))) {
            return Api.xfail("不能关注自己");
        }
        if (follows(r.db, me.get("id"), u.get("id"))) {
            return Api.xfail("已关注该用户");
        }
        r.db.insert("follows", Api.map("user_id", me.get("id"), "follow_id", u.get("id")));
        return Api.xok("关注成功", null);
    }

    /** MineAttentionCancle(userId): I stop following the user. */
    private static Object cancelAttention(Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return Api.xfail("请先登录");
        }
        for (Map<String, Object> f : r.db.findAll("follows", "user_id", me.get("id"))) {
            if (Api.text(f.get("follow_id")).equals(r.str("userId"))) {
                r.db.delete("follows", f.get("id"));
                return Api.xok("取消关注成功", null);
            }
        }
        return Api.xfail("未关注该用户");
    }
}
