/*
 * Holds the two lists a recharge screen needs, the price tiers and the payment channels, as nested
 * classes that each carry a selected flag. Both lists are stored by reference as given, and every
 * item's flag starts false. Selection state therefore lives on the items themselves, and any
 * holder of the same list sees changes to it.
 */
package com.ixvador.qijianghelp.bean.net;

import java.util.List;

/**
 * data of getBBCoinList: the 帮帮币 tiers and the pay channels. ChargeBean.title is the price in yuan;
 * PayTypeBean.code is wxpay / alipay / credit / unionPay. selected is client-side.
 */
public class BBCoinChargeBean {
    /**
     * Either list is null until set, so check it before iterating.
     */
    private List<ChargeBean> chargeList;
    private List<PayTypeBean> payType;

    public List<ChargeBean> getChargeList() {
        return chargeList;
    }

    public void setChargeList(List<ChargeBean> chargeList) {
        this.chargeList = chargeList;
    }

    public List<PayTypeBean> getPayType() {
        return payType;
    }

    public void setPayType(List<PayTypeBean> payType) {
        this.payType = payType;
    }

    public static class ChargeBean {
        private String id;
        /**
         * credit and title are text, so amounts are parsed by the reader before any arithmetic or
         * comparison.
         */
        private String credit;
        private String title;
        /**
         * selected starts false on every new tier; nothing here clears the other tiers, so
         * single-choice code must unset the previous tier itself.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class PayTypeBean {
        private String title;
        private String icon;
        private String code;
        /**
         * This flag works like the tier flag: it is false by default, and nothing here clears it
         * on the other channels.
         */
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
