/*
 * Models a reply with one data object holding a total_money figure and a list of log entries, each
 * with a title, a pay_money amount and a create_at value.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class ConsumeRecordBean {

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
         * Kept as its own field rather than summed here; nothing in this class checks that it
         * equals the sum of the logs' pay_money.
         */
        private int total_money;
        private List<LogsBean> logs;

        public int getTotal_money() {
            return total_money;
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        public static class LogsBean {
            private String title;
            private int pay_money;
            private int create_at;

            public String getTitle() {
                return title;
            }

            public int getPay_money() {
                return pay_money;
            }

            public int getCreate_at() {
                return create_at;
            }
        }
    }
}
