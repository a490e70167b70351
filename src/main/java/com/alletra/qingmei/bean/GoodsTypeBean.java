/*
 * Models a reply listing categories, each with a gc_id, name, icon and select flag; both classes
 * implement Serializable, and data, name and select have setters so the list can be replaced or
 * edited in place.
 */
package com.alletra.qingmei.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsTypeBean implements Serializable {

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
     * For Java serialization of this bean to succeed, the list passed in must itself be
     * serializable, an ArrayList for example.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int gc_id;
        private String name;
        private String icon;
        private boolean select;

        public int getGc_id() {
            return gc_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
