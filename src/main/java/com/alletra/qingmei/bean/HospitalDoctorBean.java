/*
 * Holds a response whose data is a list of entries with sd_id, name, avatar, position, price,
 * total_order and a select flag; select is the only field with a setter, so it is the one value
 * that can change after parsing.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class HospitalDoctorBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * Returns success rather than the raw number: true only when code is 0, so a code of 1 or -1
     * gives false and the actual value cannot be read back.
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
        private int sd_id;
        private String name;
        private String avatar;
        private String position;
        private int price;
        private int total_order;
        private boolean select;

        public int getSd_id() {
            return sd_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPosition() {
            return position;
        }

        public int getPrice() {
            return price;
        }

        public int getTotal_order() {
            return total_order;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
