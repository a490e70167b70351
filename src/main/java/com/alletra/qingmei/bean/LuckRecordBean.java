/*
 * Holds a response listing records, each with ul_id, prize name and picture, num, type, type_id,
 * status and create_at.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class LuckRecordBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True only for code 0; any other value gives false.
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
        private int ul_id;
        private String prize_name;
        private String prize_pic;
        private int num;
        /**
         * type, type_id and status are plain ints with no constants here; type_id is stored apart
         * from type, so reading one tells nothing of the other.
         */
        private int type;
        private int type_id;
        private int status;
        private int create_at;

        public int getUl_id() {
            return ul_id;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public String getPrize_pic() {
            return prize_pic;
        }

        public int getNum() {
            return num;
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
