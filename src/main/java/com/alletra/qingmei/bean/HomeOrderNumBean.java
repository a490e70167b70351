/*
 * Models a reply whose data holds seven counters, count_1 to count_7, and a next_time int.
 */
package com.alletra.qingmei.bean;

public class HomeOrderNumBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * Unlike the other beans here that carry a code, returns the raw value instead of a success
     * flag, so callers compare it themselves.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Separate numbered fields rather than an array, so a total adds all seven getters, for
         * example 2+0+1+3+0+0+4 = 10.
         */
        private int count_1;
        private int count_2;
        private int count_3;
        private int count_4;
        private int count_5;
        private int count_6;
        private int count_7;
        private int next_time;

        public int getCount_1() {
            return count_1;
        }

        public int getCount_2() {
            return count_2;
        }

        public int getCount_3() {
            return count_3;
        }

        public int getCount_4() {
            return count_4;
        }

        public int getCount_5() {
            return count_5;
        }

        public int getCount_6() {
            return count_6;
        }

        public int getCount_7() {
            return count_7;
        }

        public int getNext_time() {
            return next_time;
        }
    }
}
