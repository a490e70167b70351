/*
 * Holds a response listing items, each with c_id, name, pic and credits. These are the same four
 * fields as CreditLiBean in IntegralMallBean, but the two are separate types.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class IntrgralGoodsBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True only for code 0.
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
        private int c_id;
        private String name;
        private String pic;
        private int credits;

        public int getC_id() {
            return c_id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getCredits() {
            return credits;
        }
    }
}
