/*
 * Holds a response listing orders, each with o_id, order_no, title, pic, goods_info, shop and
 * doctor names, status, used and total times, pre_money, final_money and create_at. DataBean is
 * Serializable, so one order can be serialized on its own.
 */
package com.alletra.qingmei.bean;

import java.io.Serializable;
import java.util.List;

public class MyProjectBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True only for code 0.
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

    public static class DataBean implements Serializable {
        private int o_id;
        private String order_no;
        private String title;
        private String pic;
        private String goods_info;
        private String shop_name;
        private String doctor_name;
        private int status;
        /**
         * The two counts are separate ints, so a count left is total_times - used_times, e.g.
         * total 5 and used 2 leave 3; nothing here keeps used within total.
         */
        private int used_times;
        private int total_times;
        /**
         * pre_money and final_money are ints here, while MyProjectInfoBean keeps real_money as a
         * String, so comparing them needs parsing first.
         */
        private int pre_money;
        private int final_money;
        private int create_at;

        public int getO_id() {
            return o_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getGoods_info() {
            return goods_info;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public int getStatus() {
            return status;
        }

        public int getUsed_times() {
            return used_times;
        }

        public int getTotal_times() {
            return total_times;
        }

        public int getPre_money() {
            return pre_money;
        }

        public int getFinal_money() {
            return final_money;
        }

        public int getCreate_at() {
            return create_at;
        }
    }
}
