/*
 * Holds a response listing entries of c_id and pic only; getCode() turns code into a success flag
 * (0 gives true), and getData() is null when data is absent.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class MyCourseBean {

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
        private int c_id;
        private String pic;

        public int getC_id() {
            return c_id;
        }

        public String getPic() {
            return pic;
        }
    }
}
