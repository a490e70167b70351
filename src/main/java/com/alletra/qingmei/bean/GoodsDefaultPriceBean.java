/*
 * Models a reply whose data holds two integer prices, action_price and origin_price, with no
 * formatting or unit conversion here; a difference such as 1999 - 1599 = 400 is worked out by
 * callers.
 */
package com.alletra.qingmei.bean;

public class GoodsDefaultPriceBean {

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
        private int action_price;
        private int origin_price;

        public int getAction_price() {
            return action_price;
        }

        public int getOrigin_price() {
            return origin_price;
        }
    }
}
