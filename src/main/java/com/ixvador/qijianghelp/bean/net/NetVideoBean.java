package com.ixvador.qijianghelp.bean.net;

import java.io.Serializable;
import java.util.List;

/**
 * data of getVideoInfo: one page of the main feed. liveing "1" = author is live, follow 1 = following the
 * author, me_give 1 = I liked it, shop is null when the video carries no goods.
 */
public class NetVideoBean {
    private List<UGCVideoBean> list;

    public List<UGCVideoBean> getList() {
        return list;
    }

    public void setList(List<UGCVideoBean> list) {
        this.list = list;
    }

    public static class UGCVideoBean {
        private String id;
        private String user_id;
        private String give_up;
        private String comment_num;
        private String title;
        private String music;
        private String video;
        private String gift;
        private String create_time;
        private String update_time;
        private String del;
        private String nickname;
        private String avatar;
        private String cover;
        private ShareBean share;
        private ShopBean shop;
        private int follow;
        private String liveing;
        private int me_give;
        private int is_adv;
        private String link;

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

        public String getGive_up() {
            return give_up;
        }

        public void setGive_up(String give_up) {
            this.give_up = give_up;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMusic() {
            return music;
        }

        public void setMusic(String music) {
            this.music = music;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getGift() {
            return gift;
        }

        public void setGift(String gift) {
            this.gift = gift;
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

        public String getDel() {
            return del;
        }

        public void setDel(String del) {
            this.del = del;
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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getLiveing() {
            return liveing;
        }

        public void setLiveing(String liveing) {
            this.liveing = liveing;
        }

        public int getMe_give() {
            return me_give;
        }

        public void setMe_give(int me_give) {
            this.me_give = me_give;
        }

        public int getIs_adv() {
            return is_adv;
        }

        public void setIs_adv(int is_adv) {
            this.is_adv = is_adv;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * Share data of a video; kept in VideoZoneBean, so it is Serializable.
         */
        public static class ShareBean implements Serializable {
            private String title;
            private String cover;
            private String link;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        public static class ShopBean {
            private String shop_id;
            private String title;

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
