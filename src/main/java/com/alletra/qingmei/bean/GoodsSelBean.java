/*
 * Carries one goods selection as a Serializable set of ids, a time value, action and buy types and
 * a sign flag, so it can be passed whole in a Bundle or Intent extra. All fields are plain values
 * with getters and setters and no checks.
 */
package com.alletra.qingmei.bean;

import java.io.Serializable;

public class GoodsSelBean implements Serializable
{
    private int g_id;
    private int s_id;
    private int gp_id;
    private int sd_id;
    /**
     * pre_at is a long, unlike the int ids, so it can hold values beyond the int range.
     */
    private long pre_at;
    /**
     * source starts at 1 while every other field starts at 0 or false, so a bean never given a
     * source still reports 1.
     */
    private int source = 1;
    private int actionType;
    private int buyType;
    private int uc_id;
    private boolean isSign;
    private int ul_id;

    public int getUl_id() {
        return ul_id;
    }

    public void setUl_id(int ul_id) {
        this.ul_id = ul_id;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public int getUc_id() {
        return uc_id;
    }

    public void setUc_id(int uc_id) {
        this.uc_id = uc_id;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public int getG_id() {
        return g_id;
    }

    public void setG_id(int g_id) {
        this.g_id = g_id;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getSd_id() {
        return sd_id;
    }

    public void setSd_id(int sd_id) {
        this.sd_id = sd_id;
    }

    public int getGp_id() {
        return gp_id;
    }

    public void setGp_id(int gp_id) {
        this.gp_id = gp_id;
    }

    public long getPre_at() {
        return pre_at;
    }

    public void setPre_at(long pre_at) {
        this.pre_at = pre_at;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
