/*
 * Models a reply whose data holds evaluate_num and counts for three, four and five stars.
 */
package com.alletra.qingmei.bean;

public class GoodsInfoNumBean {

    private int code;
    private String msg;
    private DataBean data;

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
        /**
         * Kept apart from the star counts, so a share such as five_star / evaluate_num needs
         * floating point: 30 of 40 is 0 as ints but 0.75 as doubles.
         */
        private int evaluate_num;
        private int three_star;
        private int four_star;
        private int five_star;

        public int getEvaluate_num() {
            return evaluate_num;
        }

        public int getThree_star() {
            return three_star;
        }

        public int getFour_star() {
            return four_star;
        }

        public int getFive_star() {
            return five_star;
        }
    }
}
