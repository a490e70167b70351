/*
 * Models a reply listing entries with an ss_id, an integer schedule_at and a select flag set
 * through setSelect.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class HospitalDayBean {

    private int code;
    private String msg;
    private List<DataBean> data;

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
        private int ss_id;
        private int schedule_at;
        /**
         * Each entry keeps its own flag; setting one true does not clear the others, so single
         * selection is up to the caller.
         */
        private boolean select;

        public int getSs_id() {
            return ss_id;
        }

        public int getSchedule_at() {
            return schedule_at;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
