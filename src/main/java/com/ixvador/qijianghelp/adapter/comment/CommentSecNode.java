/*
 * Holds one reply's display data for a node-based BaseRecyclerViewAdapterHelper list. Plain
 * getters and setters carry the author, text, time and like state, and getChildNode returns null,
 * so the tree treats the reply as a leaf that cannot expand. setLike and setLikeNum let a row's
 * like state change in place on the same node.
 */
package com.ixvador.qijianghelp.adapter.comment;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A reply under a top-level comment (view type 2, SecondProvider). mainId is the id of the
 * top-level comment it belongs to. Replies have no children.
 */
public class CommentSecNode extends BaseNode {

    private String id;
    private String mainId;
    private String userId;
    private String nickName;
    private String avatarRes;
    private String content;
    /**
     * Kept as the text it arrived as; nothing here parses or formats it.
     */
    private String time;
    /**
     * Stored apart from like; setting one never updates the other, so a like toggle must change
     * both.
     */
    private int likeNum;
    private boolean like;
    /**
     * A flag of its own, not worked out by comparing userId with any other id.
     */
    private boolean author;

    @Override
    public List<BaseNode> getChildNode() {
        // Null rather than an empty list marks the leaf, so code walking the children must check
        // for null.
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarRes() {
        return avatarRes;
    }

    public void setAvatarRes(String avatarRes) {
        this.avatarRes = avatarRes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }
}
