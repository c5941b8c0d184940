/*
 * Holds one page of the main feed as a list of video items. Each item extends the shared
 * single-video data with share, shop, follow, live and advert fields. ShareBean is also the share
 * type of the followed feed. Item fields are stored exactly as set, with no checks.
 */
package com.ixvador.qijianghelp.bean.net;

import java.io.Serializable;
import java.util.List;

/**
 * data of getVideoInfo: one page of the main feed. liveing "1" = author is live, follow 1 = following the
 * author, me_give 1 = I liked it, shop is null when the video carries no goods.
 */
public class NetVideoBean {
    /**
     * list is stored by reference and is null until set, so check a page before iterating it.
     */
    private List<UGCVideoBean> list;

    public List<UGCVideoBean> getList() {
        return list;
    }

    public void setList(List<UGCVideoBean> list) {
        this.list = list;
    }

    public static class UGCVideoBean extends SingleVideoNetBean.DataBean {
        private ShareBean share;
        /**
         * Check shop for null before reading shop_id or title.
         */
        private ShopBean shop;
        private int follow;
        /**
         * liveing is text while follow and me_give are ints, so liveing is compared as a string
         * and the others as numbers.
         */
        private String liveing;
        private int me_give;
        /**
         * is_adv reads 0 when never set; link is separate text that may be null, and nothing here
         * ties the two together.
         */
        private int is_adv;
        private String link;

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
            /**
             * title, cover and link are stored as given; nothing here checks that cover or link
             * holds a valid address.
             */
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
            /**
             * shop_id is text, so compare it with equals rather than ==.
             */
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
