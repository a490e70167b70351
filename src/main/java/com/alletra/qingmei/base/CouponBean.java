package com.alletra.qingmei.base;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper holding a status code, a message and a list of coupons.
 */
public class CouponBean {

    /**
     * True only when the raw code is 0. The setter still takes the raw int.
     */
    public boolean getCode() {
        return code == 0 ? true : false;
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
    private int code;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    private List<DataBean> data;

    /**
     * Serializable, so an entry can be put into a Bundle or Intent extras. Adding a field that is
     * not serializable would break that.
     */
    public static class DataBean implements Serializable {
        private String status;
        private int uc_id;
        private String name;
        private int reach_line;
        /**
         * reach_line and discount are plain ints. Their unit is whatever the server sends.
         */
        private int discount;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUc_id() {
            return uc_id;
        }

        public void setUc_id(int uc_id) {
            this.uc_id = uc_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getReach_line() {
            return reach_line;
        }

        public void setReach_line(int reach_line) {
            this.reach_line = reach_line;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public String getReach_at() {
            return reach_at;
        }

        public void setReach_at(String reach_at) {
            this.reach_at = reach_at;
        }

        private String reach_at;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
