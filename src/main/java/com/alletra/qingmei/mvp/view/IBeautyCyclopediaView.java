/*
 * Callbacks for a page of BeautyCyclopediaBean entries with its page number, or a message with a
 * code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.BeautyCyclopediaBean;

import java.util.List;

public interface IBeautyCyclopediaView {

    void showList(List<BeautyCyclopediaBean.DataBean> list,int page);

    void showMsg(String msg,int code);
}
