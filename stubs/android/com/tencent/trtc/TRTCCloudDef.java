// Stand-in for Tencent TRTC (not run here, see TRTCCloud): only the members this app calls.
package com.tencent.trtc;

public class TRTCCloudDef {

    /** Voice chat room scene of enterRoom. */
    public static final int TRTC_APP_SCENE_VOICE_CHATROOM = 3;

    /** Who enters which room. */
    public static class TRTCParams {
        public int sdkAppId;
        public int roomId;
        public String userId;
        public String userSig;
    }
}
