/*
 * Holds a response listing messages, each a title, content and String create_at. Its DataBean has
 * the same fields as MessagePersonBean.DataBean but is a distinct class, so values of one cannot
 * be assigned to the other.
 */
package com.alletra.qingmei.bean;

import java.io.Serializable;
import java.util.List;

public class MessageSystemBean {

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

    public static class DataBean implements Serializable {
        private String title;
        private String content;
        private String create_at;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
