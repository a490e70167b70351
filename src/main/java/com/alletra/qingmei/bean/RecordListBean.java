/*
 * Holds a response with a code, a message and a list of records; each record is an or_id, a title
 * and an int create_at.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class RecordListBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True only when code is 0, so a code that was never set counts as success too.
     */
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
        private int or_id;
        private String title;
        private int create_at;

        public int getOr_id() {
            return or_id;
        }

        public String getTitle() {
            return title;
        }

        public int getCreate_at() {
            return create_at;
        }
    }
}
