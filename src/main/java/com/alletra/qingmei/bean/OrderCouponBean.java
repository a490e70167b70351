/*
 * Holds a response listing coupons, each with uc_id, name, discount, reach_line, reach_at and
 * type. The outer class is Serializable and has setData, so a filtered list can be put back before
 * the whole object is passed on.
 */
package com.alletra.qingmei.bean;

import java.io.Serializable;
import java.util.List;

public class OrderCouponBean implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;

    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int uc_id;
        private String name;
        private int discount;
        private int reach_line;
        /**
         * reach_at is a String while discount and reach_line are ints; this class does no checks
         * between them.
         */
        private String reach_at;
        private int type;

        public int getUc_id() {
            return uc_id;
        }

        public String getName() {
            return name;
        }

        public int getDiscount() {
            return discount;
        }

        public int getReach_line() {
            return reach_line;
        }

        public String getReach_at() {
            return reach_at;
        }

        public int getType() {
            return type;
        }
    }
}
