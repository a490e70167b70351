/*
 * Models a reply with a status code, a message and one data object whose only field is agou_id,
 * read through getAgou_id.
 */
package com.alletra.qingmei.bean;

public class CreatePinTuanBean {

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
        private int agou_id;

        public int getAgou_id() {
            return agou_id;
        }
    }
}
