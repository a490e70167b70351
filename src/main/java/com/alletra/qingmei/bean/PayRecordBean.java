/*
 * Holds a response listing records of type, pay_money and pay_method, all ints with no meanings
 * defined here; getCode() is true only for code 0, and getData() is null if data is absent.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class PayRecordBean {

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
        private int type;
        private int pay_money;
        private int pay_method;

        public int getType() {
            return type;
        }

        public int getPay_money() {
            return pay_money;
        }

        public int getPay_method() {
            return pay_method;
        }
    }
}
