/*
 * Holds the token and has_perfect fields of LoginBean plus an is_login int; neither int has a
 * meaning defined here, and getCode() is true only for code 0.
 */
package com.alletra.qingmei.bean;

public class LoginThirdBean {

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

    public static class DataBean {
        private String token;
        private int is_login;
        private int has_perfect;

        public String getToken() {
            return token;
        }

        public int getIs_login() {
            return is_login;
        }

        public int getHas_perfect() {
            return has_perfect;
        }
    }
}
