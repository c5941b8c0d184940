package com.ixvador.qijianghelp.utils.baidu;

import com.ixvador.qijianghelp.APIS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Text moderation through the backend: POST HOST/api/textCheck with the form field "text".
 * The server answers with a verdict object:
 * {"conclusion":"合规","conclusionType":1} when the text may be used, or
 * {"conclusion":"不合规","conclusionType":2,"data":[{"msg":"..."}]} when it is refused, each entry
 * of data giving a reason to show. conclusionType 4 means the check itself failed.
 */
public class TextCheckService {

    private static final String URL = APIS.HOST + "/api/textCheck";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Sends the text and returns the server's verdict as JSON text. Blocks, so it must run off
     * the main thread. When the server cannot be reached or answers with an error, a verdict of
     * type 4 with the message "文本审核失败，请稍后再试" is returned, so the text is not let through.
     */
    public static String TextCensor(String text) {
        Request request = new Request.Builder()
                .url(URL)
                .post(new FormBody.Builder().add("text", text == null ? "" : text).build())
                .build();
        Response response = null;
        try {
            response = CLIENT.newCall(request).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return failure();
            }
            String result = body.string();
            // Only a JSON object is handed on; anything else counts as a failed check.
            new JSONObject(result);
            return result;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return failure();
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static String failure() {
        try {
            JSONObject reason = new JSONObject();
            reason.put("msg", "文本审核失败，请稍后再试");
            JSONObject json = new JSONObject();
            json.put("conclusion", "审核失败");
            json.put("conclusionType", 4);
            json.put("data", new JSONArray().put(reason));
            return json.toString();
        } catch (JSONException e) {
            return "{\"conclusionType\":4,\"data\":[{\"msg\":\"文本审核失败，请稍后再试\"}]}";
        }
    }
}
