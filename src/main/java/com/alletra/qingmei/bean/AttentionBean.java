package com.alletra.qingmei.bean;

import java.util.List;

/**
 * Holds a response listing users, each with an id, avatar, nickname, sex and an isGz value.
 * getCode is true only when code is 0.
 */
public class AttentionBean {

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
        private int user_id;
        private String avatar;
        private String nickname;
        private int sex;
        /**
         * isGz is the only field with a setter. A caller can change it in place on a list entry
         * without reloading the list.
         */
        private int isGz;

        public int getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public int getIsGz() {
            return isGz;
        }

        public void setIsGz(int isGz) {
            this.isGz = isGz;
        }
    }
}
