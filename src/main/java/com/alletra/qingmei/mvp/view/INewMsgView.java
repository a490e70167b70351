/*
 * Callbacks for a page of NewMessageBean entries with its page number, or a message with a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.NewMessageBean;

import java.util.List;

public interface INewMsgView {

    void showList(List<NewMessageBean.DataBean> list, int page);

    void showMsg(String msg,int code);
}
