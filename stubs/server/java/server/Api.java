// Reply envelopes of the replacement backend and small helpers shared by the *Api areas.
// Shop/video world: {"code":1,"msg":"ok","data":...}, failure code 0.
// Voice-room world: {"success":true,"message":"ok","code":200,"data":...}, failure code 500.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class Api {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Shop/video world success. */
    public static Map<String, Object> ok(Object data) {
        return ok("ok", data);
    }

    public static Map<String, Object> ok(String msg, Object data) {
        return map("code", 1, "msg", msg, "data", data);
    }

    /** Shop/video world failure. */
    public static Map<String, Object> fail(String msg) {
        return map("code", 0, "msg", msg, "data", null);
    }

    /** Voice-room world success. */
    public static Map<String, Object> xok(Object data) {
        return xok("ok", data);
    }

    public static Map<String, Object> xok(String message, Object data) {
        return map("success", true, "message", message, "code", 200, "data", data);
    }

    /** Voice-room world failure. */
    public static Map<String, Object> xfail(String message) {
        return map("success", false, "message", message, "code", 500, "data", null);
    }

    /** An ordered map from key, value, key, value, ... */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** The value as text ("" for null). */
    public static String text(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    /** The value as an int (0 for null or non-numbers). */
    public static int num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return (int) Double.parseDouble(text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
