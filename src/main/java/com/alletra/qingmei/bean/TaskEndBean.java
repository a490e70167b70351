/*
 * Holds a response whose data is a single int; getCode is true only when code is 0.
 */
package com.alletra.qingmei.bean;

public class TaskEndBean {

    private int code;
    private String msg;
    private int data;

    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
