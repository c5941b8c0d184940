/*
 * Holds the parsed same-city video response. code and msg carry the status, and data is a list of
 * items. Each item keeps every base video field through inheritance and adds a distance, a live
 * flag, an optional shop and the viewer's own like flag.
 */
package com.ixvador.qijianghelp.bean.net;

import java.util.List;

/**
 * Whole body of getCityVideo: data is the list of nearby videos. kilometre is the distance, liveing 1 = live.
 */
public class SameCityBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Inherits id, cover, video, title and the other base fields, so a same-city item can be
     * passed anywhere a SingleVideoNetBean.DataBean is expected.
     */
    public static class DataBean extends SingleVideoNetBean.DataBean {
        /**
         * Held as text, not as a number, so any sorting or comparing by distance must parse it
         * first.
         */
        private String kilometre;
        private int liveing;
        /**
         * May be null when an item carries no shop object, so check it before reading shop_id or
         * title.
         */
        private ShopBean shop;
        /**
         * An int flag for the current viewer, unlike the inherited give_up, which is held as text.
         */
        private int me_give;

        public String getKilometre() {
            return kilometre;
        }

        public void setKilometre(String kilometre) {
            this.kilometre = kilometre;
        }

        public int getLiveing() {
            return liveing;
        }

        public void setLiveing(int liveing) {
            this.liveing = liveing;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public int getMe_give() {
            return me_give;
        }

        public void setMe_give(int me_give) {
            this.me_give = me_give;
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
