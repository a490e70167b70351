/*
 * Holds a goods list response in which each entry has a g_id, a goods_name, a picture and a
 * min_price.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class BeautyGoodsBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True only when code is 0.
     */
    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int g_id;
        private String goods_name;
        private String pic;
        /**
         * Only a minimum price is carried, as an int with no unit stated here.
         */
        private int min_price;

        public int getG_id() {
            return g_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPic() {
            return pic;
        }

        public int getMin_price() {
            return min_price;
        }
    }
}
