/*
 * Models a reply listing entries that each have a g_id and two picture strings, pic and pic1, with
 * no setters.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class HomeRecommendBean {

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
        private String pic;
        /**
         * A second, separately named picture; nothing here falls back to pic when pic1 is null.
         */
        private String pic1;

        public int getG_id() {
            return g_id;
        }

        public String getPic() {
            return pic;
        }

        public String getPic1() {
            return pic1;
        }
    }
}
