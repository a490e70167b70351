/*
 * Models a reply whose data holds one gp_id with its price and action_price as ints, read without
 * conversion.
 */
package com.alletra.qingmei.bean;

public class GoodsSpecPriseBean {

    private int code;
    private String msg;
    private DataBean data;

    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int gp_id;
        /**
         * The two prices sit side by side; nothing here compares them or picks one.
         */
        private int price;
        private int action_price;

        public int getGp_id() {
            return gp_id;
        }

        public int getPrice() {
            return price;
        }

        public int getAction_price() {
            return action_price;
        }
    }
}
