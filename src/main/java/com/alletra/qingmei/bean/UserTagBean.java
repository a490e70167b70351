/*
 * Holds a response with a code, a message and one DataBean with a user's avatar and nickname, an
 * attention flag and four counts.
 */
package com.alletra.qingmei.bean;

public class UserTagBean {

    private int code;
    private String msg;
    private DataBean data;

    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * has_attention and the counts are plain ints that start at 0 when missing; nothing here stops
     * negative values.
     */
    public static class DataBean {
        private String avatar;
        private String nickname;
        private int has_attention;
        private int fan_num;
        private int attention_num;
        private int state_num;
        private int praise_num;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getHas_attention() {
            return has_attention;
        }

        public int getFan_num() {
            return fan_num;
        }

        public int getAttention_num() {
            return attention_num;
        }

        public int getState_num() {
            return state_num;
        }

        public int getPraise_num() {
            return praise_num;
        }
    }
}
