/*
 * Callbacks that receive a list of ActionInfoBean entries, or a message string.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.ActionInfoBean;

import java.util.List;

public interface IActionVIew {

    void showList(List<ActionInfoBean.DataBean> list);

    void showMsg(String msg);
}
