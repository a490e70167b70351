/*
 * Holds a response listing chapters. Each chapter has an id, title, teacher, picture, file path,
 * price, has_buy, pre_time and time_long, plus two flags, edit and sel, that have setters.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class ChapterBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True only when code is 0.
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
        private int ci_id;
        private String title;
        private String teacher;
        private String pic;
        private String file_path;
        private int price;
        /**
         * has_buy is an int, not a boolean, so callers must compare its value themselves.
         */
        private int has_buy;
        /**
         * pre_time and time_long are ints with no unit stated in this class.
         */
        private int pre_time;
        private int time_long;
        /**
         * edit and sel are the only mutable fields. They start false unless the response sets
         * them, and their setters change them in place.
         */
        private boolean edit;
        private boolean sel;

        public int getCi_id() {
            return ci_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getPic() {
            return pic;
        }

        public String getFile_path() {
            return file_path;
        }

        public int getPrice() {
            return price;
        }

        public int getHas_buy() {
            return has_buy;
        }

        public int getPre_time() {
            return pre_time;
        }

        public int getTime_long() {
            return time_long;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
