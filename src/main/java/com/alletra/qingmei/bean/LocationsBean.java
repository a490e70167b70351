/*
 * Holds a response listing stored addresses, each with ua_id, contact name and phone, the p_, c_
 * and a_ names, a detail line and is_default. Only DataBean is Serializable, so a single entry can
 * be serialized on its own, without the outer wrapper.
 */
package com.alletra.qingmei.bean;

import java.io.Serializable;
import java.util.List;

public class LocationsBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * Returns the raw code, unlike the boolean getCode() in most of these beans; to match them,
     * compare it with 0.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * ua_id is a String here, while the other id fields in these beans are ints.
         */
        private String ua_id;
        private String name;
        private String phone;
        private String p_name;
        private String c_name;
        private String a_name;
        private String address_detail;
        private int is_default;

        public String getUa_id() {
            return ua_id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getP_name() {
            return p_name;
        }

        public String getC_name() {
            return c_name;
        }

        public String getA_name() {
            return a_name;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public int getIs_default() {
            return is_default;
        }

        /**
         * This is the only setter, so is_default on an entry can change after parsing while every
         * other field keeps its parsed value.
         */
        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
