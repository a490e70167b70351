/*
 * Holds a response with an int code, a message and a list of DataBean entries, each with an int
 * lp_id and String name, picture and flag values. getCode turns the code into a boolean that is
 * true only for 0.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class LuckGoodsBean {

    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getCode() {
        return code == 0 ? true : false;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * data stays null until setData is called; getData returns it as is, with no empty-list
     * default.
     */
    private List<DataBean> data;

    public static class DataBean {

        private int lp_id;
        private String prize_name;
        private String prize_pic;
        private String bg_pic;
        /**
         * is_fix is a String, not a boolean, so its meaning depends on the exact text stored.
         */
        private String is_fix;

        public int getLp_id() {
            return lp_id;
        }

        public void setLp_id(int lp_id) {
            this.lp_id = lp_id;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }

        public String getPrize_pic() {
            return prize_pic;
        }

        public void setPrize_pic(String prize_pic) {
            this.prize_pic = prize_pic;
        }

        public String getBg_pic() {
            return bg_pic;
        }

        public void setBg_pic(String bg_pic) {
            this.bg_pic = bg_pic;
        }

        public String getIs_fix() {
            return is_fix;
        }

        public void setIs_fix(String is_fix) {
            this.is_fix = is_fix;
        }

        public String getPrize_en_name() {
            return prize_en_name;
        }

        public void setPrize_en_name(String prize_en_name) {
            this.prize_en_name = prize_en_name;
        }

        /**
         * prize_en_name is declared after its accessors; field order has no effect.
         */
        private String prize_en_name;
    }
}
