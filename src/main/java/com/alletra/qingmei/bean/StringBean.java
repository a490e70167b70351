/*
 * Holds a response whose data is a plain string; getCode is true only when code is 0.
 */
package com.alletra.qingmei.bean;

public class StringBean {

    private int code;
    private String msg;
    private String data;

    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
