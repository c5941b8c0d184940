/*
 * Holds the parsed comment tree of a video: a list of top-level comments, each owning a list of
 * replies that point back to it through main_id. Gson maps the JSON fields by name, except for the
 * reply text, which the SerializedName annotation binds from "comment" into commentX. Comments and
 * replies share most fields but are separate classes, so code that shows both must handle each
 * type on its own.
 */
package com.ixvador.qijianghelp.bean.net;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * data of getVideoComment: top-level comments, each with its replies in zdata (never null, may be empty).
 * give_up (of comments and replies) is numeric text, me_give > 0 = I liked it. A reply's text is the
 * JSON key "comment".
 */
public class VideoCommentBean {
    /**
     * Null when the body has no comment key; an empty JSON array gives an empty list instead.
     */
    private List<CommentBean> comment;

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public static class CommentBean {
        /**
         * Equals the main_id of every reply under this comment, which is how a reply is tied to
         * its root comment.
         */
        private String id;
        private String user_id;
        /**
         * Top-level text is bound by field name, so no annotation is needed here, unlike in the
         * reply class.
         */
        private String comment;
        private String nickname;
        private String avatar;
        private String create_time;
        private String update_time;
        /**
         * Stored as text, so a like toggle that changes the count must parse it, step it by one
         * and write it back, e.g. "12" becomes "13".
         */
        private String give_up;
        private int me_give;
        private List<ZdataBean> zdata;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getGive_up() {
            return give_up;
        }

        public void setGive_up(String give_up) {
            this.give_up = give_up;
        }

        public int getMe_give() {
            return me_give;
        }

        public void setMe_give(int me_give) {
            this.me_give = me_give;
        }

        public List<ZdataBean> getZdata() {
            return zdata;
        }

        public void setZdata(List<ZdataBean> zdata) {
            this.zdata = zdata;
        }

        public static class ZdataBean {
            private String id;
            /**
             * Id of the top-level comment this reply belongs to, equal to that CommentBean's id.
             */
            private String main_id;
            private String user_id;
            /**
             * Reply text is read through getCommentX, because the field is named commentX while
             * the JSON key stays "comment".
             */
            @SerializedName("comment")
            private String commentX;
            private String nickname;
            private String avatar;
            /**
             * Replies carry only update_time and no create_time, so a shared time display must
             * read different fields for comments and replies.
             */
            private String update_time;
            /**
             * Gson writes this straight into the field, without going through a setter.
             */
            private String give_up;
            private int me_give;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMain_id() {
                return main_id;
            }

            public void setMain_id(String main_id) {
                this.main_id = main_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getCommentX() {
                return commentX;
            }

            public void setCommentX(String commentX) {
                this.commentX = commentX;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getGive_up() {
                return give_up;
            }

            public int getMe_give() {
                return me_give;
            }

            public void setMe_give(int me_give) {
                this.me_give = me_give;
            }
        }
    }
}
