/*
 * Holds a response with a code, a message and a user DataBean. UserManager stores that DataBean as
 * JSON and reads it back.
 */
package com.alletra.qingmei.bean;

public class UserInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    /**
     * Unlike the other response beans here, this returns the raw int, so callers must compare it
     * themselves.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * user_id, phone and wx_openid have no setters. The other fields can be edited on a cached
     * copy, which UserManager.saveUserInfo can store again.
     */
    public static class DataBean {
        private int user_id;
        private String nickname;
        private String avatar;
        private int sex;
        /**
         * A long, unlike the int times in the other beans.
         */
        private long birthday;
        private String address;
        private String phone;
        private int is_vip;
        private String wx_openid;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getWx_openid() {
            return wx_openid;
        }
    }
}
