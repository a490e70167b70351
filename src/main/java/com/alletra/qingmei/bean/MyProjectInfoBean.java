/*
 * Describes one project order: order_no, title, pic, goods_info, status and after_status,
 * real_money, used and total times, and the shop and doctor name and contact fields. Unlike
 * MyProjectBean, data here is one object and is not Serializable.
 */
package com.alletra.qingmei.bean;

public class MyProjectInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * True only when code is 0.
     */
    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_no;
        private String title;
        private String pic;
        private String goods_info;
        /**
         * status and after_status are independent ints; this class defines no values and no order
         * for either.
         */
        private int status;
        private int after_status;
        /**
         * real_money is a String, so arithmetic needs parsing first, e.g. new BigDecimal("99.50"),
         * with null or blank text handled before that.
         */
        private String real_money;
        private int used_times;
        private int total_times;
        private String shop_name;
        private String shop_address;
        private String shop_phone;
        private String doctor_name;
        private String doctor_phone;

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

        public int getStatus() {
            return status;
        }

        public int getAfter_status() {
            return after_status;
        }

        public String getReal_money() {
            return real_money;
        }

        public int getUsed_times() {
            return used_times;
        }

        public int getTotal_times() {
            return total_times;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_address() {
            return shop_address;
        }

        public String getShop_phone() {
            return shop_phone;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDoctor_phone() {
            return doctor_phone;
        }
    }
}
