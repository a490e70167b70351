/*
 * Callbacks for a page of OrderListBean entries, signals with no arguments for a status update and
 * a deletion, and a message with or without a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.OrderListBean;

import java.util.List;

public interface IIntegralOrderListView {

    void showList(List<OrderListBean.DataBean> list,int page);

    void showMsg(String msg,int code);

    void upStatusSuccess();

    void deleteSuccess();

    void showMsg(String msg);
}
