/*
 * Holds a response listing entries with gp_id, gpp_id, name and pic, plus a select flag.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class PartInfoBean {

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
        private int gp_id;
        private int gpp_id;
        private String name;
        private String pic;
        /**
         * No constructor sets select; it starts false unless the payload sets it, and changes only
         * through setSelect, so the selection state lives on the entry itself.
         */
        private boolean select;

        public int getGp_id() {
            return gp_id;
        }

        public int getGpp_id() {
            return gpp_id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
