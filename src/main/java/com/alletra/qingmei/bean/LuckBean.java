/*
 * Holds a response listing entries, each with lp_id, prize_name and prize_pic; no field has a
 * setter.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class LuckBean {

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

    /**
     * getData() returns the same list on every call, so an index into it refers to the same entry
     * each time.
     */
    public static class DataBean {
        private int lp_id;
        private String prize_name;
        private String prize_pic;

        public int getLp_id() {
            return lp_id;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public String getPrize_pic() {
            return prize_pic;
        }
    }
}
