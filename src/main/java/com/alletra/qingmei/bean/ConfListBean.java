/*
 * Models a reply of key and value string pairs, each with a select flag that, alone among the
 * fields, can be changed through a setter.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class ConfListBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True only when code is 0.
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
        private String key;
        private String val;
        private boolean select;

        public String getKey() {
            return key;
        }

        public String getVal() {
            return val;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
