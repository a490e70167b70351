/*
 * Models a reply listing reviews, each with an avatar, nickname, text, one picture string, an
 * integer goods_star rating and a create_at value.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class GoodsEvaluateBean {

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
        private String avatar;
        private String nickname;
        private String content;
        private String pic;
        /**
         * A whole number, so averaging needs floating point: stars 5, 4 and 4 sum to 13, and 13 /
         * 3 in int arithmetic is 4, not 4.33.
         */
        private int goods_star;
        private int create_at;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public int getGoods_star() {
            return goods_star;
        }

        public int getCreate_at() {
            return create_at;
        }
    }
}
