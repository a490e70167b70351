/*
 * Holds a response listing entries with uc_id, avatar, nickname, content and create_at.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class NewMessageBean {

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
        private String avatar;
        private String nickname;
        private String content;
        /**
         * create_at is a long here, unlike the int create_at in several other beans, so it can
         * hold values beyond Integer.MAX_VALUE (2147483647).
         */
        private long create_at;

        public int getUc_id() {
            return uc_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_at() {
            return create_at;
        }
    }
}
