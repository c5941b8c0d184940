package com.ixvador.qijianghelp.trtcvoiceroom;

import android.text.TextUtils;

import com.ixvador.qijianghelp.APIS;
import com.koloce.kulibrary.utils.http.OkUtil;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 语聊房房间内的请求（开房、房间信息、麦位、成员、退出）。与 HttpUtil 相同：表单 POST 到
 * APIS.HOST + "/api/" + 方法名，带登录 token
 */
public class VoiceRoomHttp {

    private static <T> void post(String name, Map<String, String> params, JsonCallback<T> callback) {
        if (!TextUtils.isEmpty(APIS.getTOKEN())) {
            params.put("token", APIS.getTOKEN());
        }
        OkUtil.post(APIS.HOST + "/api/" + name, params, callback);
    }

    private static Map<String, String> roomParams(int roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        return params;
    }

    /** Opens my room (made on first use) with me on the owner's seat; data = RoomInfoBean. */
    public static <T> void createRoom(String roomName, JsonCallback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomName", roomName);
        post("createRoom", params, callback);
    }

    /** The room, its seats and members. */
    public static <T> void getRoomInfo(int roomId, JsonCallback<T> callback) {
        post("getRoomInfo", roomParams(roomId), callback);
    }

    public static <T> void takeSeat(int roomId, int index, JsonCallback<T> callback) {
        Map<String, String> params = roomParams(roomId);
        params.put("index", String.valueOf(index));
        post("takeSeat", params, callback);
    }

    /** My own seat, or (owner) anyone's. */
    public static <T> void leaveSeat(int roomId, int index, JsonCallback<T> callback) {
        Map<String, String> params = roomParams(roomId);
        params.put("index", String.valueOf(index));
        post("leaveSeat", params, callback);
    }

    public static <T> void muteSeat(int roomId, int index, boolean mute, JsonCallback<T> callback) {
        Map<String, String> params = roomParams(roomId);
        params.put("index", String.valueOf(index));
        params.put("mute", mute ? "1" : "0");
        post("muteSeat", params, callback);
    }

    /** The owner puts a member out of the room. */
    public static <T> void kickMember(int roomId, String userId, JsonCallback<T> callback) {
        Map<String, String> params = roomParams(roomId);
        params.put("userId", userId);
        post("kickMember", params, callback);
    }

    /** I leave the room; the owner leaving closes it. */
    public static <T> void exitRoom(int roomId, JsonCallback<T> callback) {
        post("exitRoom", roomParams(roomId), callback);
    }
}
