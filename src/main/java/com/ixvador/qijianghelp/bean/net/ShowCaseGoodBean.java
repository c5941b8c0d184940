/*
 * Holds the parsed show-case goods response, which nests its items one level deeper than the video
 * responses: data is an object whose list field holds the goods. Every field of a good, the price
 * included, is kept as text, so arithmetic or formatting on productprice needs an explicit parse
 * first.
 */
package com.ixvador.qijianghelp.bean.net;

import java.util.List;

/**
 * Whole body of listShowCase for normal goods (type "p"); price is productprice.
 */
public class ShowCaseGoodBean {
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Is a wrapper object, so callers read getData().getList(), and either step may be null if the
     * body lacks it.
     */
    public static class DataBean {
        private List<GoodsBean> list;

        public List<GoodsBean> getList() {
            return list;
        }

        public void setList(List<GoodsBean> list) {
            this.list = list;
        }
    }

    public static class GoodsBean {
        private String id;
        private String thumb;
        private String title;
        private String productprice;
        /**
         * Is the kind of each item as sent, so a caller can check each good's kind before treating
         * productprice as its price.
         */
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProductprice() {
            return productprice;
        }

        public void setProductprice(String productprice) {
            this.productprice = productprice;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
