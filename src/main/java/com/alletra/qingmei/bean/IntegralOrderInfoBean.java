/*
 * Describes one order: orderid, the cr_name and cr_pic item fields, real_integral, status,
 * create_at, and the addname, addphone and address fields.
 */
package com.alletra.qingmei.bean;

public class IntegralOrderInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * True only when code is 0.
     */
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
        /**
         * orderid is a String, so it is compared and shown as text, not as a number.
         */
        private String orderid;
        private String cr_name;
        private String cr_pic;
        private int real_integral;
        /**
         * status and create_at are bare ints; this class attaches no meaning or format to either.
         */
        private int status;
        private int create_at;
        private String addname;
        private String addphone;
        private String address;

        public String getOrderid() {
            return orderid;
        }

        public String getCr_name() {
            return cr_name;
        }

        public String getCr_pic() {
            return cr_pic;
        }

        public int getReal_integral() {
            return real_integral;
        }

        public int getStatus() {
            return status;
        }

        public int getCreate_at() {
            return create_at;
        }

        public String getAddname() {
            return addname;
        }

        public String getAddphone() {
            return addphone;
        }

        public String getAddress() {
            return address;
        }
    }
}
