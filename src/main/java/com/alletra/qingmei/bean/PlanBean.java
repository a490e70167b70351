/*
 * Holds a message, an integer code and a list of entries, each entry carrying name and picture
 * strings plus the integers plan_at and ul_id, all stored and returned through plain getters and
 * setters with no checks. The raw code is never returned as a number; getCode turns it into a
 * boolean.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class PlanBean {

    private String msg;
    private int code;

    /**
     * Stays null until setData is called; getData returns the stored reference itself, so changes
     * made through it reach this object.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * True only when the stored code is exactly 0, so setCode(0) gives true while setCode(1) or
     * setCode(-1) gives false.
     */
    public boolean getCode() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an enclosing PlanBean instance.
     */
    public static class DataBean {
        private String part_name;
        private String project_name;
        private String part_pic;
        private String project_pic;
        private String project_pic_long;
        private int plan_at;

        public int getUl_id() {
            return ul_id;
        }

        public void setUl_id(int ul_id) {
            this.ul_id = ul_id;
        }

        private int ul_id;


        public String getPart_name() {
            return part_name;
        }

        public void setPart_name(String part_name) {
            this.part_name = part_name;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getPart_pic() {
            return part_pic;
        }

        public void setPart_pic(String part_pic) {
            this.part_pic = part_pic;
        }

        public String getProject_pic() {
            return project_pic;
        }

        public void setProject_pic(String project_pic) {
            this.project_pic = project_pic;
        }

        public String getProject_pic_long() {
            return project_pic_long;
        }

        public void setProject_pic_long(String project_pic_long) {
            this.project_pic_long = project_pic_long;
        }

        public int getPlan_at() {
            return plan_at;
        }

        public void setPlan_at(int plan_at) {
            this.plan_at = plan_at;
        }
    }
}
