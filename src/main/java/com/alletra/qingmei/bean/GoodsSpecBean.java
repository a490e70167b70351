/*
 * Models a reply listing spec groups, each with a gpt_id, a name and items; each item has a
 * gpn_id, a name and a check flag changed through setCheck.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class GoodsSpecBean {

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
        private int gpt_id;
        private String name;
        private List<ItemsBean> items;

        public int getGpt_id() {
            return gpt_id;
        }

        public String getName() {
            return name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private int gpn_id;
            private String name;
            /**
             * Each item keeps its own flag; nothing here clears the other items in a group when
             * one is set, so one-per-group selection is the caller's job.
             */
            private boolean check;

            public int getGpn_id() {
                return gpn_id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
