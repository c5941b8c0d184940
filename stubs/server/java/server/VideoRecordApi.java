// Short-video recording endpoints of the replacement backend (shop/video envelope, success code 1): background
// music (recommended list, search, collect toggle, my collected music, and the audio files themselves), the upload
// of a recorded video and its cover (the app's TXUGCPublish), and publishing the uploaded video.
// Tables: music {id, title, author, cover_hd, url (absolute, or a path on this server), duration (seconds)};
//         music_collects {id, user_id, music_id, create_time};
//         ugc_uploads {id, user_id, video_url, cover_url, signature, create_time} (id = the file_id of releaseVideo);
//         videos {id, user_id, title, music, video, cover, file_id, shop_id, case_type, lng, lat, district,
//                 city_code, give_up, comment_num, gift, del, view_count, create_time, update_time} (a published
//                 video; give_up/comment_num/gift/del are numeric text, "0" when new).
package server;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoRecordApi {

    private static final int PAGE_SIZE = 10;

    public static void register(Server s) {
        s.api("getMusic", r -> Api.ok(Api.map("musicList", page(r, musicItems(r, r.db.table("music"))))));
        s.api("searchMusic", VideoRecordApi::searchMusic);
        s.api("collectMusic", VideoRecordApi::collectMusic);
        s.api("getCollectMusicList", VideoRecordApi::collectMusicList);
        s.api("music/file", VideoRecordApi::musicFile);
        s.api("ugcUpload", VideoRecordApi::ugcUpload);
        s.api("releaseVideo", VideoRecordApi::releaseVideo);
    }

    // ------------------------------------------------------------------ music

    /** searchMusic(keyword, page): tracks whose title or author contains the keyword. */
    private static Object searchMusic(Req r) {
        String keyword = r.str("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : r.db.table("music")) {
            if (Api.text(m.get("title")).contains(keyword) || Api.text(m.get("author")).contains(keyword)) {
                found.add(m);
            }
        }
        return Api.ok(page(r, musicItems(r, found)));
    }

    /** collectMusic(music_id): a toggle; data.status "1" when the track is now collected, "0" when no longer. */
    private static Object collectMusic(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        Map<String, Object> music = r.db.get("music", r.str("music_id"));
        if (music == null) {
            return Api.fail("音乐不存在");
        }
        for (Map<String, Object> c : r.db.findAll("music_collects", "user_id", user.get("id"))) {
            if (Api.text(c.get("music_id")).equals(Api.text(music.get("id")))) {
                r.db.delete("music_collects", c.get("id"));
                return Api.ok("已取消收藏", Api.map("status", "0"));
            }
        }
        r.db.insert("music_collects", Api.map("user_id", user.get("id"), "music_id", music.get("id")));
        return Api.ok("收藏成功", Api.map("status", "1"));
    }

    /** getCollectMusicList(page): my collected tracks, the latest first. */
    private static Object collectMusicList(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        List<Map<String, Object>> collected = new ArrayList<>();
        List<Map<String, Object>> collects = r.db.findAll("music_collects", "user_id", user.get("id"));
        for (int i = collects.size() - 1; i >= 0; i--) {
            Map<String, Object> music = r.db.get("music", collects.get(i).get("music_id"));
            if (music != null) {
                collected.add(music);
            }
        }
        return Api.ok(page(r, musicItems(r, collected)));
    }

    /** music/file?id=: the track's audio, a short tone (16-bit mono WAV) whose pitch follows the id. */
    private static Object musicFile(Req r) {
        Map<String, Object> music = r.db.get("music", r.str("id"));
        if (music == null) {
            return new Server.Page("text/plain; charset=utf-8", new byte[0]);
        }
        return new Server.Page("audio/wav", tone(220 + 110 * Api.num(music.get("id")), 2));
    }

    private static List<Map<String, Object>> musicItems(Req r, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            String url = Api.text(m.get("url"));
            out.add(Api.map(
                    "id", Api.text(m.get("id")),
                    "title", Api.text(m.get("title")),
                    "author", Api.text(m.get("author")),
                    "cover_hd", Api.text(m.get("cover_hd")),
                    "url", url.startsWith("/") ? r.server.url() + url : url,
                    "duration", Api.text(m.get("duration"))));
        }
        return out;
    }

    /** Page "page" (1-based, PAGE_SIZE rows) of the list. */
    private static <T> List<T> page(Req r, List<T> all) {
        int page = Math.max(1, r.integer("page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return new ArrayList<>(all.subList(from, to));
    }

    private static byte[] tone(int hz, int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16);
        writeShort(out, 1);        // PCM
        writeShort(out, 1);        // mono
        writeInt(out, rate);
        writeInt(out, rate * 2);   // byte rate
        writeShort(out, 2);        // block align
        writeShort(out, 16);       // bits per sample
        writeAscii(out, "data");
        writeInt(out, samples * 2);
        for (int i = 0; i < samples; i++) {
            writeShort(out, (int) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) {
            out.write(c);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, (v >>> 16) & 0xffff);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }

    // ------------------------------------------------------------------ upload and publish

    /**
     * ugcUpload (multipart: token, signature, video file, optional cover file): keeps the files (served under
     * /uploads/) and answers data {video_id, video_url, cover_url}.
     */
    private static Object ugcUpload(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        if (!r.files.containsKey("video")) {
            return Api.fail("请上传视频文件");
        }
        String videoUrl = r.str("video");
        String coverUrl = r.files.containsKey("cover") ? r.str("cover") : "";
        Map<String, Object> row = r.db.insert("ugc_uploads", Api.map("user_id", user.get("id"), "video_url", videoUrl,
                "cover_url", coverUrl, "signature", r.str("signature")));
        return Api.ok("上传成功", Api.map("video_id", Api.text(row.get("id")), "video_url", videoUrl,
                "cover_url", coverUrl));
    }

    /**
     * releaseVideo(case_type, title, music, video, shop_id, lng, lat, city (the district), cover, fulladdress (the
     * city code), file_id): adds the video to "videos" for the logged-in user. data {id}.
     */
    private static Object releaseVideo(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return Api.fail("请先登录");
        }
        if (r.str("video").isEmpty()) {
            return Api.fail("视频地址不能为空");
        }
        if (r.str("title").isEmpty()) {
            return Api.fail("请填写视频描述");
        }
        Map<String, Object> video = r.db.insert("videos", Api.map(
                "user_id", user.get("id"),
                "title", r.str("title"),
                "music", r.str("music"),
                "video", r.str("video"),
                "cover", r.str("cover"),
                "file_id", r.str("file_id"),
                "shop_id", r.str("shop_id"),
                "case_type", r.str("case_type"),
                "lng", r.str("lng"),
                "lat", r.str("lat"),
                "district", r.str("city"),
                "city_code", r.str("fulladdress"),
                "give_up", "0",
                "comment_num", "0",
                "gift", "0",
                "del", "0",
                "view_count", 0,
                "update_time", Db.now()));
        return Api.ok("发布成功", Api.map("id", video.get("id")));
    }
}
