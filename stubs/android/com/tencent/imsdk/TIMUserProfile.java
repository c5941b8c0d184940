// Stand-in for the Tencent IM SDK legacy TIM* API (served only with Android native code): only the members this app calls.
package com.tencent.imsdk;

public class TIMUserProfile {
    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACEURL = "Tag_Profile_IM_Image";

    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    void setNickName(String nickName) {
        this.nickName = nickName;
    }

    void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
