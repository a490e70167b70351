/*
 * Callbacks for a paged AttentionBean list, a message with or without a code, and an attention
 * signal that takes no arguments.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.AttentionBean;

import java.util.List;

public interface IAttentionView {

    void showList(List<AttentionBean.DataBean> list,int page);

    void showMsg(String msg);

    void showMsg(String msg,int code);

    void attention();
}
