/*
 * Holds a response with a time value, totals inc_num and dec_num, and a list of log entries, each
 * with desc, inc, num and create_at.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class IntegralBean {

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
        /**
         * time is a long while each log's create_at is an int; arithmetic that mixes them widens
         * to long.
         */
        private long time;
        private int inc_num;
        private int dec_num;
        private List<LogsBean> logs;

        public long getTime() {
            return time;
        }

        /**
         * setTime is the only mutator here, so time can be overwritten after parsing while every
         * other field keeps its parsed value.
         */
        public void setTime(long time) {
            this.time = time;
        }

        public int getInc_num() {
            return inc_num;
        }

        public int getDec_num() {
            return dec_num;
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        public static class LogsBean {
            private String desc;
            private int inc;
            private int num;
            private int create_at;

            public String getDesc() {
                return desc;
            }

            public int getInc() {
                return inc;
            }

            public int getNum() {
                return num;
            }

            public int getCreate_at() {
                return create_at;
            }
        }
    }
}
