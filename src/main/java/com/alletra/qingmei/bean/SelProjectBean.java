/*
 * Holds a response with a code, a message and a list of records, each a g_id with a title; getCode
 * is true only when code is 0.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class SelProjectBean {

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
        private int g_id;
        private String title;

        public int getG_id() {
            return g_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
