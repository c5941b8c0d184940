package com.ixvador.qijianghelp.videorecord;

import android.media.MediaMetadataRetriever;

import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.bean.UserMsgBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/** Shared set-up of the short-video tests: a logged-in seed user, dummy media files, fresh tap guards. */
final class VideoTestSupport {
    static final String TOKEN = "video-record-test-token";

    private VideoTestSupport() {
    }

    /** Seed user 1 logged in: the server knows the token, the app holds it and the user. */
    static Map<String, Object> login() {
        Map<String, Object> user = TestServer.get().db().get("users", 1);
        user.put("token", TOKEN);
        APIS.setTOKEN(TOKEN);
        UserMsgBean bean = new UserMsgBean();
        bean.setId("1");
        bean.setNickname(String.valueOf(user.get("nickname")));
        App.getInstance().setUserInfo(bean);
        return user;
    }

    /** A small file in the cache folder; a video gets durationMs as its metadata (0 = none). */
    static String dummyFile(String name, int size, long durationMs) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) {
                bytes[i] = (byte) i;
            }
            out.write(bytes);
        }
        if (durationMs > 0) {
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        }
        return file.getPath();
    }

    /** The double-tap guards are static and keep the previous test's tap time: forget it. */
    static void resetTapGuards() throws Exception {
        setStatic("com.koloce.kulibrary.utils.ButtonUtils", Long.MIN_VALUE / 2);
        setStatic("com.luck.picture.lib.tools.DoubleUtils", Long.MIN_VALUE / 2);
        setStatic("com.ixvador.qijianghelp.utils.ButtonHelper", 0L);
    }

    private static void setStatic(String className, long value) throws Exception {
        Field field = Class.forName(className).getDeclaredField("lastClickTime");
        field.setAccessible(true);
        field.setLong(null, value);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
