/*
 * Holds a configuration response: an int code, a message and one DataBean of string settings.
 * getCode reports success as a boolean that is true only when code is 0. Every setting, including
 * the price, the product id and the open flag, is kept as a String with no conversion here.
 */
package com.alletra.qingmei.bean;

public class ConfBean {

    private int code;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * True only for code 0; any other value, such as 1, gives false.
     */
    public boolean getCode() {
        return code == 0 ? true : false;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * point_mall_open is a String rather than a boolean, so its meaning depends on the exact
         * text stored.
         */
        private String point_mall_open;
        private String bg_lottery_top;

        public void setBg_lottery_top(String bg_lottery_top) {
            this.bg_lottery_top = bg_lottery_top;
        }

        public void setBg_lottery_footer(String bg_lottery_footer) {
            this.bg_lottery_footer = bg_lottery_footer;
        }

        public String getBg_lottery_top() {
            return bg_lottery_top;
        }

        public String getBg_lottery_footer() {
            return bg_lottery_footer;
        }

        private String bg_lottery_footer;
        private String service_telephone;
        /**
         * vip_price and vip_product_id are Strings; nothing here parses them into numbers.
         */
        private String vip_price;
        private String vip_product_id;

        public String getBg_article() {
            return bg_article;
        }

        public void setBg_article(String bg_article) {
            this.bg_article = bg_article;
        }

        public String getBg_course() {
            return bg_course;
        }

        public void setBg_course(String bg_course) {
            this.bg_course = bg_course;
        }

        public String getBg_mess() {
            return bg_mess;
        }

        public void setBg_mess(String bg_mess) {
            this.bg_mess = bg_mess;
        }

        /**
         * bg_article, bg_course and bg_mess are declared between accessors; declaration order has
         * no effect in Java.
         */
        private String bg_article;
        private String bg_course;
        private String bg_mess;

        public String getPoint_mall_open() {
            return point_mall_open;
        }

        public void setPoint_mall_open(String point_mall_open) {
            this.point_mall_open = point_mall_open;
        }

        /**
         * service_telephone is kept as text, so leading zeros or symbols stay exactly as set.
         */
        public String getService_telephone() {
            return service_telephone;
        }

        public void setService_telephone(String service_telephone) {
            this.service_telephone = service_telephone;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getVip_product_id() {
            return vip_product_id;
        }

        public void setVip_product_id(String vip_product_id) {
            this.vip_product_id = vip_product_id;
        }
    }
}
