/*
 * Holds a response with a status code, a message and a list of entries that each carry only a
 * picture string.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class ActionInfoBean {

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
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
