/*
 * Models a reply whose data holds three ints: num, pay_num and end_at.
 */
package com.alletra.qingmei.bean;

public class GoodsActionInfoBean {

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
        /**
         * num and pay_num are separate counts; any remainder, such as num - pay_num giving 50 - 18
         * = 32, is left to callers.
         */
        private int num;
        private int pay_num;
        private int end_at;

        public int getNum() {
            return num;
        }

        public int getPay_num() {
            return pay_num;
        }

        public int getEnd_at() {
            return end_at;
        }
    }
}
