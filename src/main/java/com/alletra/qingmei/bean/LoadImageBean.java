/*
 * Holds a response with one value, save_name; getCode() is true only for code 0, and getData() is
 * null if the payload lacks data.
 */
package com.alletra.qingmei.bean;

public class LoadImageBean {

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
        private String save_name;

        public String getSave_name() {
            return save_name;
        }
    }
}
