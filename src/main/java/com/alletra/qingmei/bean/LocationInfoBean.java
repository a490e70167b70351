/*
 * Holds one stored address: contact name and phone, three code and name pairs (p_, c_, a_), a
 * detail line and is_default.
 */
package com.alletra.qingmei.bean;

/**
 * Declares no code field and no getCode(), so only msg and data are available from this response.
 */
public class LocationInfoBean {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String phone;
        /**
         * The codes are Strings, so any leading zeros in them are kept.
         */
        private String p_code;
        private String c_code;
        private String a_code;
        private String p_name;
        private String c_name;
        private String a_name;
        private String address_detail;
        /**
         * is_default is an int rather than a boolean, so any test on it is a numeric comparison.
         */
        private int is_default;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getP_code() {
            return p_code;
        }

        public String getC_code() {
            return c_code;
        }

        public String getA_code() {
            return a_code;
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
    }
}
