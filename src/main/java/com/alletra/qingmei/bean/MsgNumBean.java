/*
 * Holds a response whose data is a count int and an avatar string; getCode() is true only for code
 * 0, and count reads 0 when the field is missing.
 */
package com.alletra.qingmei.bean;

public class MsgNumBean {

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
        private int count;
        private String avatar;

        public int getCount() {
            return count;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
