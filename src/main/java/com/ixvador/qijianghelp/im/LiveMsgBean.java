package com.ixvador.qijianghelp.im;

/**
 * Custom IM group message of a live room, sent as Gson JSON in a TIMCustomElem.
 * type: "textmessage" (content = the text, id = room id), "userleave" (id = user id),
 * "anchorquit" (id = the anchor's room id). nickname is the sender's name.
 */
public class LiveMsgBean {
    private String type;
    private String id;
    private String avatar;
    private String content;
    private String extra;
    private String nickname;

    public LiveMsgBean() {
    }

    public LiveMsgBean(String type, String id, String avatar, String content, String extra, String nickname) {
        this.type = type;
        this.id = id;
        this.avatar = avatar;
        this.content = content;
        this.extra = extra;
        this.nickname = nickname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
