/*
 * Models a reply holding a list of posts, each with ids, author, text, counts, two 0/1 flags and
 * pictures. Unlike the other fields, praise_num, is_dz and is_gz have setters, so callers can
 * change them in place on an item already in the list.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class CommunityListBean {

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
        private int uc_id;
        private int user_id;
        private int g_id;
        private String name;
        private String avatar;
        private String content;
        private String goods_name;
        private int create_at;
        private int praise_num;
        private int evaluate_num;
        private int is_dz;
        private int is_gz;
        private List<PicsBean> pics;

        public int getUc_id() {
            return uc_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getG_id() {
            return g_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getCreate_at() {
            return create_at;
        }

        public int getPraise_num() {
            return praise_num;
        }

        /**
         * Stores the value as given; nothing ties it to is_dz, so a caller that changes one must
         * update the other itself.
         */
        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        /**
         * True only when is_dz is exactly 1.
         */
        public boolean getIs_dz() {
            return is_dz == 1;
        }

        /**
         * Takes the raw int while the getter returns a boolean: pass 1 to make getIs_dz true, and
         * 0 or any other number to make it false.
         */
        public void setIs_dz(int is_dz) {
            this.is_dz = is_dz;
        }

        public boolean getIs_gz() {
            return is_gz == 1;
        }

        /**
         * Same int-in, boolean-out rule as setIs_dz: after setIs_gz(1), getIs_gz() returns true.
         */
        public void setIs_gz(int is_gz) {
            this.is_gz = is_gz;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public static class PicsBean {
            private String pic;
            private int width;
            private int height;

            public String getPic() {
                return pic;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
