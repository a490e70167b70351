/*
 * Holds a minimal response of just a code and a message. getCode is true only when code is 0.
 */
package com.alletra.qingmei.bean;

public class BaseBean {

    private int code;
    private String msg;

    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }
}
