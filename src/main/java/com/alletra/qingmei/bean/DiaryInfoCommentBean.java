/*
 * Holds a response with an int code, a message and a list whose element type is the TopplBean
 * nested inside CommunityDiaryInfoBean.DataBean, so any change to that nested type changes this
 * list too; getCode is true only for code 0.
 */
package com.alletra.qingmei.bean;

import java.util.List;

public class DiaryInfoCommentBean {

    private int code;
    private String msg;
    private List<CommunityDiaryInfoBean.DataBean.TopplBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getCode() {
        return code == 0 ? true : false;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CommunityDiaryInfoBean.DataBean.TopplBean> getData() {
        return data;
    }

    public void setData(List<CommunityDiaryInfoBean.DataBean.TopplBean> data) {
        this.data = data;
    }
}
