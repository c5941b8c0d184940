package com.ixvador.qijianghelp;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * 服务器地址与登录token
 * HOST is the backend (the replacement server on this machine); set it with the system property "app.host".
 */
public class APIS {

    public static final String HOST = System.getProperty("app.host", "http://127.0.0.1:8023");

    private static String TOKEN = "";

    /**
     * The token set at login; before that, the one kept in MMKV "token" by an earlier login.
     */
    public static String getTOKEN() {
        if (TextUtils.isEmpty(TOKEN)) {
            try {
                String saved = MMKV.defaultMMKV().decodeString("token", "");
                return saved == null ? "" : saved;
            } catch (IllegalStateException e) {
                // MMKV not initialized yet
                return "";
            }
        }
        return TOKEN;
    }

    public static void setTOKEN(String token) {
        TOKEN = token == null ? "" : token;
    }

    /**
     * Appends token=<token> to a web page url on HOST (with ? or &), unless it has one already;
     * other pages never get the token.
     */
    public static String addWebUrlToken(String url) {
        String token = getTOKEN();
        if (!isHostUrl(url) || TextUtils.isEmpty(token) || url.contains("token=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "token=" + token;
    }

    /**
     * True for a page of HOST, the only pages the session token is handed to.
     */
    public static boolean isHostUrl(String url) {
        return url != null && (url.equals(HOST) || url.startsWith(HOST + "/") || url.startsWith(HOST + "?"));
    }

    /**
     * Goods page url from the server: absolute on HOST, with the token only when it is on HOST.
     */
    public static String generateGoodsOutLinkUrl(String url) {
        return addWebUrlToken(replaceImageUrl(url));
    }

    /**
     * A relative path from the server becomes HOST + path; absolute urls are kept.
     */
    public static String replaceImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return HOST + (url.startsWith("/") ? "" : "/") + url;
    }
}
