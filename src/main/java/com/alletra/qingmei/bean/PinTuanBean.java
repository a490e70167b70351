/*
 * Holds a response made of a code, a message and a list of DataBean records. Each record has three
 * ids, a goods name, a picture, pre_money kept as text, two counts, two status ints and two int
 * times.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class PinTuanBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True only when code is 0. A data list that was never set makes getData return null, not an
     * empty list.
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
        private int agou_id;
        private int ago_id;
        private int g_id;
        private String goods_name;
        private String pic;
        /**
         * Text, not a number, so any arithmetic on it needs parsing by the caller.
         */
        private String pre_money;
        private int num;
        private int pay_num;
        private int status;
        private int pay_status;
        private int create_at;
        private int end_at;

        public int getAgou_id() {
            return agou_id;
        }

        public int getAgo_id() {
            return ago_id;
        }

        public int getG_id() {
            return g_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPic() {
            return pic;
        }

        public String getPre_money() {
            return pre_money;
        }

        public int getNum() {
            return num;
        }

        public int getPay_num() {
            return pay_num;
        }

        public int getStatus() {
            return status;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getCreate_at() {
            return create_at;
        }

        public int getEnd_at() {
            return end_at;
        }
    }
}
