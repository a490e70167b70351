package com.alletra.qingmei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a banner list response in which each entry has an id, a picture, a type and a jump_sign
 * string.
 */
public class BannerBean {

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

    /**
     * Entries are Serializable, so one can be put whole into an Intent or a Bundle. All of their
     * fields are ints or Strings, which serialize too.
     */
    public static class DataBean implements Serializable {
        private int b_id;
        private String pic;
        private int type;
        private String jump_sign;

        public int getB_id() {
            return b_id;
        }

        public String getPic() {
            return pic;
        }

        public int getType() {
            return type;
        }

        public String getJump_sign() {
            return jump_sign;
        }
    }
}
