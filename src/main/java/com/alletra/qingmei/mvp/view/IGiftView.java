/*
 * Callbacks for a page of GiftBean entries with its page number, or a message with a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.GiftBean;

import java.util.List;

public interface IGiftView {

    void showList(List<GiftBean.DataBean> list,int page);

    void showMsg(String msg,int code);
}
