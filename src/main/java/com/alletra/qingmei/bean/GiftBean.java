/*
 * Models a reply listing entries with an us_id, a title, a picture, integer type, type_id and
 * status values and a create_at value; no setters exist, so values stay as filled.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class GiftBean {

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
        private int us_id;
        private String title;
        private String pic;
        /**
         * type, type_id and status are raw ints with no named constants in this class, so callers
         * compare against numbers themselves.
         */
        private int type;
        private int type_id;
        private int status;
        private int create_at;

        public int getUs_id() {
            return us_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public int getType() {
            return type;
        }

        public int getType_id() {
            return type_id;
        }

        public int getStatus() {
            return status;
        }

        public int getCreate_at() {
            return create_at;
        }
    }
}
