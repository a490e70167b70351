/*
 * Callbacks that receive a list of ConfListBean entries, or a message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.ConfListBean;

import java.util.List;

public interface IConfListView {

    void showConf(List<ConfListBean.DataBean> list);

    void showMsg(String msg);
}
