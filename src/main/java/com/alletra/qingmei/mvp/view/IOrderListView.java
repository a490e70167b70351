/*
 * Callbacks for a page of MyProjectBean entries, a delOrder signal with no arguments, and a
 * message with or without a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.MyProjectBean;

import java.util.List;

public interface IOrderListView {

    void showList(List<MyProjectBean.DataBean> list,int page);

    void showMsg(String msg);

    void delOrder();

    void showMsg(String msg,int code);
}
