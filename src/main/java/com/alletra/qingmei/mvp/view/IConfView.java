/*
 * Callbacks that receive a single ConfBean entry, or a message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.ConfBean;

public interface IConfView {

    void showConf(ConfBean.DataBean dataBean);

    void showMsg(String msg);
}
