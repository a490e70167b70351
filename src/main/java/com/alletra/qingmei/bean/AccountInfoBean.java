/*
 * Holds an account summary response: a status code, a message and one data object with follow,
 * fan, praise and state counts, balance, credits and sign-in values. Every field is read through a
 * getter only.
 */
package com.alletra.qingmei.bean;

public class AccountInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * Returns true only when code is 0. The raw code number itself is never exposed.
     */
    public boolean getCode() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int attention_num;
        private int fan_num;
        private int praise_num;
        private int state_num;
        private int balance;
        private int credits;
        /**
         * sign_idx and last_sign_at are plain ints kept as received. Nothing here gives them a
         * unit or a range.
         */
        private int sign_idx;
        private int last_sign_at;

        public int getAttention_num() {
            return attention_num;
        }

        public int getFan_num() {
            return fan_num;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public int getState_num() {
            return state_num;
        }

        public int getBalance() {
            return balance;
        }

        public int getCredits() {
            return credits;
        }

        public int getSign_idx() {
            return sign_idx;
        }

        public int getLast_sign_at() {
            return last_sign_at;
        }
    }
}
