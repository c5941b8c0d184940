/*
 * Top-level comment entry for the node adapter. It holds display fields, like state, an author
 * flag, ids and its list of reply nodes, which the adapter shows under it while expanded. Nodes
 * start collapsed, and isNeedExpend tells the row whether to offer its expand label.
 */
package com.ixvador.qijianghelp.adapter.comment;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class CommentFirstNode extends BaseExpandNode {
    private String commentAvatar;
    private List<BaseNode> childNode;
    private String userName;
    private String commentTime;
    private int likeNum;
    private boolean like;
    private String commentText;
    /**
     * Set true by the popup only when the comment has at least one reply.
     */
    private boolean isNeedExpend = false;
    /**
     * True when the commenter is the user who posted the video.
     */
    private boolean isAuthor = false;


    public CommentFirstNode() {
        // Starting collapsed keeps replies hidden until the expand label is tapped.
        setExpanded(false);
    }

    @Override
    public List<BaseNode> getChildNode() {
        // A node never given children returns a fresh empty list, so callers can call size()
        // without a null check. Items added to that returned list are not kept.
        if (childNode == null) {
            return new ArrayList<>();
        }
        return childNode;
    }

    public String getCommentAvatar() {
        return commentAvatar;
    }

    public void setCommentAvatar(String commentAvatar) {
        this.commentAvatar = commentAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public boolean isLike() {
        return like;
    }

    public String getCommentText() {
        return commentText;
    }

    public boolean isNeedExpend() {
        return isNeedExpend;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setNeedExpend(boolean needExpend) {
        isNeedExpend = needExpend;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
