/*
 * Holds a response listing orders, each with cr_id, orderid, cr_name, cr_pic, real_integral and
 * status. IntegralOrderInfoBean has the same cr_ and integral fields and adds address fields and
 * create_at.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class OrderListBean {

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

    public static class DataBean {
        /**
         * cr_id is the only int id here; orderid is kept as a String.
         */
        private int cr_id;
        private String orderid;
        private String cr_name;
        private String cr_pic;
        private int real_integral;
        private int status;

        public int getCr_id() {
            return cr_id;
        }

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
    }
}
