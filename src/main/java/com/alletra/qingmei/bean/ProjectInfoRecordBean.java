/*
 * Holds a response with a code, a message and a list of records; each record is a status, a code
 * string and an int pre_at.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class ProjectInfoRecordBean {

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
        private int status;
        /**
         * A String, unlike the outer int code that getCode tests.
         */
        private String code;
        private int pre_at;

        public int getStatus() {
            return status;
        }

        public String getCode() {
            return code;
        }

        public int getPre_at() {
            return pre_at;
        }
    }
}
