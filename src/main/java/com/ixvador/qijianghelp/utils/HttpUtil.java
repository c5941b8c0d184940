package com.ixvador.qijianghelp.utils;

import android.text.TextUtils;

import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.koloce.kulibrary.utils.http.OkUtil;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.callback.AbsCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求
 * Every method is a form POST to APIS.HOST + "/api/" + its own name, with the login token as "token".
 */
public class HttpUtil {

    private static final String API = "/api/";

    /** key, value, key, value, ...; null values are left out. */
    private static Map<String, String> params(Object... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            }
        }
        return map;
    }

    private static Map<String, String> withToken(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (!TextUtils.isEmpty(APIS.getTOKEN())) {
            map.put("token", APIS.getTOKEN());
        }
        return map;
    }

    private static <T> void post(String name, Map<String, String> params, AbsCallback<T> callback) {
        OkUtil.post(APIS.HOST + API + name, withToken(params), callback);
    }

    // ---------------- 登录/账号
    public static <T> void login(String mobile, String type, String password, String code, String lng, String lat,
            String cityName, String cityId, String openId, String avatar, String nickname, JsonCallback<T> callback) {
        post("login", params("mobile", mobile, "type", type, "password", password, "code", code, "lng", lng,
                "lat", lat, "city_name", cityName, "city_id", cityId, "openid", openId, "avatar", avatar,
                "nickname", nickname), callback);
    }

    public static <T> void reqValidateCode(String mobile, JsonCallback<T> callback) {
        post("reqValidateCode", params("mobile", mobile), callback);
    }

    public static <T> void bindPhone(String code, String mobile, JsonCallback<T> callback) {
        post("bindPhone", params("code", code, "mobile", mobile), callback);
    }

    public static <T> void register(String mobile, String code, String password, JsonCallback<T> callback) {
        post("register", params("mobile", mobile, "code", code, "password", password), callback);
    }

    public static <T> void setLoginPwd(String mobile, String password, JsonCallback<T> callback) {
        post("setLoginPwd", params("mobile", mobile, "password", password), callback);
    }

    // ---------------- 用户
    public static <T> void getSelfUserInfo(JsonCallback<T> callback) {
        post("getSelfUserInfo", null, callback);
    }

    /** Saves the given shop-world profile fields (nickname, content). */
    public static <T> void editUserInfo(Map<String, String> params, JsonCallback<T> callback) {
        post("editUserInfo", params, callback);
    }

    public static <T> void getUserInfo(String userId, NetStringCallback<T> callback) {
        post("getUserInfo", params("user_id", userId), callback);
    }

    public static <T> void reqUserLevel(String userId, NetStringCallback<T> callback) {
        post("reqUserLevel", params("user_id", userId), callback);
    }

    public static <T> void updateWallet(NetStringCallback<T> callback) {
        post("updateWallet", null, callback);
    }

    public static <T> void followUser(String userId, JsonCallback<T> callback) {
        post("followUser", params("user_id", userId), callback);
    }

    // ---------------- 视频
    public static <T> void getVideoInfo(int page, String keyword, JsonCallback<T> callback) {
        post("getVideoInfo", params("page", page, "keyword", keyword), callback);
    }

    public static <T> void getFollowVideo(int page, NetStringCallback<T> callback) {
        post("getFollowVideo", params("page", page), callback);
    }

    public static <T> void getFollowVideoNum(JsonCallback<T> callback) {
        post("getFollowVideoNum", null, callback);
    }

    public static <T> void getCityVideo(int page, String lng, String lat, String district, String cityCode,
            JsonCallback<T> callback) {
        post("getCityVideo", params("page", page, "lng", lng, "lat", lat, "district", district, "city_code",
                cityCode), callback);
    }

    public static <T> void getCityVideo(int page, String lng, String lat, String district, String cityCode,
            NetStringCallback<T> callback) {
        post("getCityVideo", params("page", page, "lng", lng, "lat", lat, "district", district, "city_code",
                cityCode), callback);
    }

    public static <T> void likeVideo(int videoId, JsonCallback<T> callback) {
        post("likeVideo", params("video_id", videoId), callback);
    }

    public static <T> void collectVideo(String videoId, JsonCallback<T> callback) {
        post("collectVideo", params("video_id", videoId), callback);
    }

    /** One video by id; whole body {code, msg, data}. */
    public static <T> void getVideoDetail(String videoId, NetStringCallback<T> callback) {
        post("getVideoDetail", params("video_id", videoId), callback);
    }

    public static <T> void getWaterMarker(String videoId, JsonCallback<T> callback) {
        post("getWaterMarker", params("video_id", videoId), callback);
    }

    public static <T> void getUserVideo(String userId, JsonCallback<T> callback) {
        post("getUserVideo", params("user_id", userId), callback);
    }

    public static <T> void getUseLoveVideo(String userId, JsonCallback<T> callback) {
        post("getUseLoveVideo", params("user_id", userId), callback);
    }

    public static <T> void getUseFollowVideo(String userId, JsonCallback<T> callback) {
        post("getUseFollowVideo", params("user_id", userId), callback);
    }

    public static <T> void deleteVideo(String id, JsonCallback<T> callback) {
        post("deleteVideo", params("id", id), callback);
    }

    public static <T> void releaseVideo(String caseType, String title, String music, String video, String shopId,
            String lng, String lat, String city, String cover, String fulladdress, String fileId,
            JsonCallback<T> callback) {
        post("releaseVideo", params("case_type", caseType, "title", title, "music", music, "video", video,
                "shop_id", shopId, "lng", lng, "lat", lat, "city", city, "cover", cover, "fulladdress", fulladdress,
                "file_id", fileId), callback);
    }

    public static <T> void getFloating(JsonCallback<T> callback) {
        post("getFloating", null, callback);
    }

    // ---------------- 评论
    public static <T> void getVideoComment(int videoId, int page, JsonCallback<T> callback) {
        post("getVideoComment", params("video_id", videoId, "page", page), callback);
    }

    public static <T> void releaseVideoComment(String mainId, int videoId, String pid, String comment,
            JsonCallback<T> callback) {
        post("releaseVideoComment", params("main_id", mainId, "video_id", videoId, "pid", pid, "comment", comment),
                callback);
    }

    public static <T> void likeComment(String cid, JsonCallback<T> callback) {
        post("likeComment", params("id", cid), callback);
    }

    // ---------------- 礼物/帮帮币/支付
    public static <T> void getGiftList(JsonCallback<T> callback) {
        post("getGiftList", null, callback);
    }

    public static <T> void sendGift(String userId, String giftId, int num, JsonCallback<T> callback) {
        post("sendGift", params("user_id", userId, "gift_id", giftId, "num", num), callback);
    }

    public static <T> void getAnchorGiftList(String userId, JsonCallback<T> callback) {
        post("getAnchorGiftList", params("user_id", userId), callback);
    }

    public static <T> void getBBCoinList(JsonCallback<T> callback) {
        post("getBBCoinList", null, callback);
    }

    public static <T> void chargeBBCoin(String valueId, String payType, JsonCallback<T> callback) {
        post("chargeBBCoin", params("id", valueId, "pay_type", payType), callback);
    }

    public static <T> void payChargeOrderWallet(Map<String, String> params, JsonCallback<T> callback) {
        post("payChargeOrderWallet", params, callback);
    }

    public static <T> void payChargeOrderByWX(Map<String, String> params, NetStringCallback<T> callback) {
        post("payChargeOrderByWX", params, callback);
    }

    public static <T> void payChargeOrderByAli(Map<String, String> params, NetStringCallback<T> callback) {
        post("payChargeOrderByAli", params, callback);
    }

    // ---------------- 音乐
    public static <T> void getMusic(int page, JsonCallback<T> callback) {
        post("getMusic", params("page", page), callback);
    }

    public static <T> void searchMusic(String keyword, int page, NetStringCallback<T> callback) {
        post("searchMusic", params("keyword", keyword, "page", page), callback);
    }

    public static <T> void collectMusic(String musicId, JsonCallback<T> callback) {
        post("collectMusic", params("music_id", musicId), callback);
    }

    public static <T> void getCollectMusicList(int page, JsonCallback<T> callback) {
        post("getCollectMusicList", params("page", page), callback);
    }

    // ---------------- 商品/直播/消息
    public static <T> void listShowCase(String type, String userId, NetStringCallback<T> callback) {
        post("listShowCase", params("type", type, "user_id", userId), callback);
    }

    public static <T> void reqGoodsOutLinkUrl(String id, NetStringCallback<T> callback) {
        post("reqGoodsOutLinkUrl", params("id", id), callback);
    }

    public static <T> void getLivePushUrl(String cover, String title, String goodsId, String goodsType, String lng,
            String lat, NetStringCallback<T> callback) {
        post("getLivePushUrl", params("cover", cover, "title", title, "goods_id", goodsId, "goods_type", goodsType,
                "lng", lng, "lat", lat), callback);
    }

    /** The show the user is broadcasting now (LivePullActivity). */
    public static <T> void getLiveInfo(String userId, JsonCallback<T> callback) {
        post("getLiveInfo", params("user_id", userId), callback);
    }

    /** The anchor ends the show (LivePushActivity). */
    public static <T> void closeLive(JsonCallback<T> callback) {
        post("closeLive", null, callback);
    }

    public static <T> void haveRead(String type, JsonCallback<T> callback) {
        post("haveRead", params("type", type), callback);
    }

    // ---------------- 语音房: 用户资料
    public static <T> void GetUserInfo(JsonCallback<T> callback) {
        post("GetUserInfo", null, callback);
    }

    public static <T> void GetUserInfo1(String userId, JsonCallback<T> callback) {
        post("GetUserInfo1", params("userId", userId), callback);
    }

    public static <T> void ExchangeUserInfo(Map<String, String> params, JsonCallback<T> callback) {
        post("ExchangeUserInfo", params, callback);
    }

    public static <T> void AuthUpdate(Map<String, String> params, JsonCallback<T> callback) {
        post("AuthUpdate", params, callback);
    }

    public static <T> void SubUserFeedBack(String content, JsonCallback<T> callback) {
        post("SubUserFeedBack", params("content", content), callback);
    }

    public static <T> void JubaoFeedBack(String content, JsonCallback<T> callback) {
        post("JubaoFeedBack", params("content", content), callback);
    }

    public static <T> void getPhoneCode(String mobile, String type, JsonCallback<T> callback) {
        post("getPhoneCode", params("mobile", mobile, "type", type), callback);
    }

    // ---------------- 语音房: 关注/粉丝
    public static <T> void AddAttention(String userId, JsonCallback<T> callback) {
        post("AddAttention", params("userId", userId), callback);
    }

    public static <T> void MineAttentionCancle(String userId, JsonCallback<T> callback) {
        post("MineAttentionCancle", params("userId", userId), callback);
    }

    public static <T> void GetUserAttention(int page, int size, JsonCallback<T> callback) {
        post("GetUserAttention", params("page", page, "size", size), callback);
    }

    public static <T> void GetUserFans(int page, int size, JsonCallback<T> callback) {
        post("GetUserFans", params("page", page, "size", size), callback);
    }

    // ---------------- 语音房: 房间
    public static <T> void getRoomTType(JsonCallback<T> callback) {
        post("getRoomTType", null, callback);
    }

    public static <T> void getRoomList2(Map<String, String> params, JsonCallback<T> callback) {
        post("getRoomList2", params, callback);
    }

    public static <T> void getAttentionRooms(JsonCallback<T> callback) {
        post("getAttentionRooms", null, callback);
    }

    public static <T> void upDateRoomInfo(Map<String, String> params, JsonCallback<T> callback) {
        post("upDateRoomInfo", params, callback);
    }

    public static <T> void enterRoom(String roomId, JsonCallback<T> callback) {
        post("enterRoom", params("roomId", roomId), callback);
    }

    // ---------------- 语音房: 礼物/道具/抽奖
    public static <T> void GiftList(JsonCallback<T> callback) {
        post("GiftList", null, callback);
    }

    public static <T> void GiftList(Map<String, String> params, JsonCallback<T> callback) {
        post("GiftList", params, callback);
    }

    public static <T> void MineGiftList(JsonCallback<T> callback) {
        post("MineGiftList", null, callback);
    }

    public static <T> void BuyGift(int num, int giftId, int totalPrice, String userIds, JsonCallback<T> callback) {
        post("BuyGift", params("num", num, "giftId", giftId, "totalPrice", totalPrice, "userIds", userIds), callback);
    }

    public static <T> void SendGift(int num, int giftId, String userIds, String roomId, JsonCallback<T> callback) {
        post("SendGift", params("num", num, "giftId", giftId, "userIds", userIds, "roomId", roomId), callback);
    }

    public static <T> void Choujiang(Map<String, String> params, JsonCallback<T> callback) {
        post("Choujiang", params, callback);
    }

    public static <T> void BuyLucky(int num, JsonCallback<T> callback) {
        post("BuyLucky", params("num", num), callback);
    }

    public static <T> void UserGiftQ(Map<String, String> params, JsonCallback<T> callback) {
        post("UserGiftQ", params, callback);
    }

    public static <T> void GetGoodsHonorList(int page, int size, JsonCallback<T> callback) {
        post("GetGoodsHonorList", params("page", page, "size", size), callback);
    }

    public static <T> void GetUserGoodsHonorList(int page, int size, JsonCallback<T> callback) {
        post("GetUserGoodsHonorList", params("page", page, "size", size), callback);
    }

    public static <T> void BuyHonor(Map<String, String> params, JsonCallback<T> callback) {
        post("BuyHonor", params, callback);
    }

    public static <T> void UseHonor(Map<String, String> params, JsonCallback<T> callback) {
        post("UseHonor", params, callback);
    }

    // ---------------- 语音房: 钱包
    public static <T> void Chongzhi(Map<String, String> params, JsonCallback<T> callback) {
        post("Chongzhi", params, callback);
    }

    public static <T> void Exchange(String number, JsonCallback<T> callback) {
        post("Exchange", params("number", number), callback);
    }

    public static <T> void GetCash(String number, String price, String cardId, String code, JsonCallback<T> callback) {
        post("GetCash", params("number", number, "price", price, "cardId", cardId, "code", code), callback);
    }

    public static <T> void GetUserWalletRecord(int page, int size, JsonCallback<T> callback) {
        post("GetUserWalletRecord", params("page", page, "size", size), callback);
    }

    public static <T> void BuyRecord(int page, int size, JsonCallback<T> callback) {
        post("BuyRecord", params("page", page, "size", size), callback);
    }

    public static <T> void JieShouRecord(int page, int size, JsonCallback<T> callback) {
        post("JieShouRecord", params("page", page, "size", size), callback);
    }

    public static <T> void WithdrawRecords(int page, int size, JsonCallback<T> callback) {
        post("WithdrawRecords", params("page", page, "size", size), callback);
    }

    public static <T> void BankCardList(int page, int size, JsonCallback<T> callback) {
        post("BankCardList", params("page", page, "size", size), callback);
    }

    public static <T> void AddBankCard(Map<String, String> params, JsonCallback<T> callback) {
        post("AddBankCard", params, callback);
    }

    // ---------------- 语音房: 公会
    public static <T> void GetGoodsFamilyList(int page, int size, JsonCallback<T> callback) {
        post("GetGoodsFamilyList", params("page", page, "size", size), callback);
    }

    public static <T> void GetFamilyApply(Map<String, String> params, JsonCallback<T> callback) {
        post("GetFamilyApply", params, callback);
    }

    public static <T> void GetGoodsFamilyApplyList(int page, int size, String state, JsonCallback<T> callback) {
        post("GetGoodsFamilyApplyList", params("page", page, "size", size, "state", state), callback);
    }

    public static <T> void GetFamilyDeal(Map<String, String> params, JsonCallback<T> callback) {
        post("GetFamilyDeal", params, callback);
    }

    public static <T> void GetFamilyDel(Map<String, String> params, JsonCallback<T> callback) {
        post("GetFamilyDel", params, callback);
    }

    public static <T> void GetFamilyInfo(Map<String, String> params, JsonCallback<T> callback) {
        post("GetFamilyInfo", params, callback);
    }

    // ---------------- 语音房: 消息
    public static <T> void GetMessageData(int page, int size, JsonCallback<T> callback) {
        post("GetMessageData", params("page", page, "size", size), callback);
    }

    // ---------------- 语音房: 房间内
    /** Opens my room (made on first use) with me on the owner's seat; data = RoomInfoBean. */
    public static <T> void createRoom(String roomName, JsonCallback<T> callback) {
        post("createRoom", params("roomName", roomName), callback);
    }

    /** The room, its seats and members. */
    public static <T> void getRoomInfo(int roomId, JsonCallback<T> callback) {
        post("getRoomInfo", params("roomId", roomId), callback);
    }

    public static <T> void takeSeat(int roomId, int index, JsonCallback<T> callback) {
        post("takeSeat", params("roomId", roomId, "index", index), callback);
    }

    /** My own seat, or (owner) anyone's. */
    public static <T> void leaveSeat(int roomId, int index, JsonCallback<T> callback) {
        post("leaveSeat", params("roomId", roomId, "index", index), callback);
    }

    public static <T> void muteSeat(int roomId, int index, boolean mute, JsonCallback<T> callback) {
        post("muteSeat", params("roomId", roomId, "index", index, "mute", mute ? "1" : "0"), callback);
    }

    /** The owner puts a member out of the room. */
    public static <T> void kickMember(int roomId, String userId, JsonCallback<T> callback) {
        post("kickMember", params("roomId", roomId, "userId", userId), callback);
    }

    /** I leave the room; the owner leaving closes it. */
    public static <T> void exitRoom(int roomId, JsonCallback<T> callback) {
        post("exitRoom", params("roomId", roomId), callback);
    }
}
