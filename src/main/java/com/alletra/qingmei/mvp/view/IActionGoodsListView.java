/*
 * Callbacks for a page of GoodsListBean entries with its page number, or a message with an int
 * code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.GoodsListBean;

import java.util.List;

public interface IActionGoodsListView {

    void showList(List<GoodsListBean.DataBean> list,int page);

    void showMsg(String msg,int code);
}
