/*
 * Holds a response with a code, a message and one DataBean of four ints.
 */
package com.alletra.qingmei.bean;

public class RedDotBean {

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

    /**
     * point_1 to point_4 are plain ints, 0 until set; nothing here limits their range.
     */
    public static class DataBean {
        private int point_1;
        private int point_2;
        private int point_3;
        private int point_4;

        public int getPoint_1() {
            return point_1;
        }

        public int getPoint_2() {
            return point_2;
        }

        public int getPoint_3() {
            return point_3;
        }

        public int getPoint_4() {
            return point_4;
        }
    }
}
