/*
 * Models a reply listing shops, each with s_id, shop_name, full_address, a picture and two ints,
 * doctor_num and total_order; no setters exist, so values stay as filled.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class HospitalBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True only for code 0; a code of 1 reads as false even if data is filled.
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
        private int s_id;
        private String shop_name;
        private String full_address;
        private String pic;
        private int doctor_num;
        private int total_order;

        public int getS_id() {
            return s_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getFull_address() {
            return full_address;
        }

        public String getPic() {
            return pic;
        }

        public int getDoctor_num() {
            return doctor_num;
        }

        public int getTotal_order() {
            return total_order;
        }
    }
}
