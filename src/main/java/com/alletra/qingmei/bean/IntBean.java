/*
 * Wraps a single-int response; getCode() tests code == 0, while getIntCode() returns the raw code.
 */
package com.alletra.qingmei.bean;

public class IntBean {

    private int code;
    private String msg;
    private int data;

    public boolean getCode() {
        return code == 0;
    }

    public int getIntCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
